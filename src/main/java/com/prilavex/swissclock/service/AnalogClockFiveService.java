/*
 * Each onCreateEngine call builds a new AnalogClockFiveEngine around this service; the shared
 * redraw state lives in ClockWallpaperService.
 */
package com.prilavex.swissclock.service;

import android.service.wallpaper.WallpaperService;

import app.clock2.AnalogClockFiveEngine;

/** Live wallpaper of clock Five. */
public final class AnalogClockFiveService extends ClockWallpaperService {
    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new AnalogClockFiveEngine(this);
    }
}
