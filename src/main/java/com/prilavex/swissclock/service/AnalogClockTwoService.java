/*
 * Each onCreateEngine call builds a new ClockWallpaperEngine around this service; the shared
 * redraw state lives in ClockWallpaperService.
 */
package com.prilavex.swissclock.service;

import android.service.wallpaper.WallpaperService;

import app.clock2.ClockWallpaperEngine;

/** Live wallpaper of clock Two. */
public final class AnalogClockTwoService extends ClockWallpaperService {
    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new ClockWallpaperEngine(this);
    }
}
