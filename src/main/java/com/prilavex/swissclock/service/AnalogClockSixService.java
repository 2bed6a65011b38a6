/*
 * Each onCreateEngine call builds a new AnalogClockSixEngine around this service; the shared
 * redraw state lives in ClockWallpaperService.
 */
package com.prilavex.swissclock.service;

import android.service.wallpaper.WallpaperService;

import app.clock2.AnalogClockSixEngine;

/** Live wallpaper of clock Six. */
public final class AnalogClockSixService extends ClockWallpaperService {
    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new AnalogClockSixEngine(this);
    }
}
