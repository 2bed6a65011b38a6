/*
 * Each onCreateEngine call builds a new AnalogClockOneEngine around this service; the shared
 * redraw state lives in ClockWallpaperService.
 */
package com.prilavex.swissclock.service;

import android.service.wallpaper.WallpaperService;

import app.clock2.AnalogClockOneEngine;

/** Live wallpaper of clock One. */
public final class AnalogClockOneService extends ClockWallpaperService {
    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new AnalogClockOneEngine(this);
    }
}
