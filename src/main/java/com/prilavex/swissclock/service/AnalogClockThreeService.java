/*
 * Each onCreateEngine call builds a new AnalogClockThreeEngine around this service; the shared
 * redraw state lives in ClockWallpaperService.
 */
package com.prilavex.swissclock.service;

import android.service.wallpaper.WallpaperService;

import app.clock2.AnalogClockThreeEngine;

/** Live wallpaper of clock Three. */
public final class AnalogClockThreeService extends ClockWallpaperService {
    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new AnalogClockThreeEngine(this);
    }
}
