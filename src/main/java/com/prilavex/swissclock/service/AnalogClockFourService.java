/*
 * Each onCreateEngine call builds a new AnalogClockFourEngine around this service; the shared
 * redraw state lives in ClockWallpaperService.
 */
package com.prilavex.swissclock.service;

import android.service.wallpaper.WallpaperService;

import app.clock2.AnalogClockFourEngine;

/** Live wallpaper of clock Four. */
public final class AnalogClockFourService extends ClockWallpaperService {
    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new AnalogClockFourEngine(this);
    }
}
