package com.prilavex.swissclock.service;

import android.service.wallpaper.WallpaperService;

import clock.overlay.TapGestureListener;

import event.SettingsChangeEvent;

import org.greenrobot.eventbus.Subscribe;

import repository.CommonRepository;

import util.TrigUtil;

/**
 * A live wallpaper of one clock. Its engine registers the service on the EventBus while it lives
 * and draws the face again whenever the minute differs from lastDrawnMinute.
 */
public abstract class ClockWallpaperService extends WallpaperService {
    /** Set by each new engine; the engine feeds it the wallpaper's touches. */
    public TapGestureListener gestureListener;
    /**
     * Minute whose face was drawn last; -1 matches no minute, so the next frame draws the whole
     * face again.
     */
    public int lastDrawnMinute = -1;
    public CommonRepository commonRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate and before any engine exists, so engines always find the
        // repository.
        this.commonRepository = (CommonRepository) TrigUtil.generatedComponent(this).commonRepository.get();
    }

    /** Settings have changed: the next frame draws the face with them. */
    @Subscribe
    public final void onEvent(SettingsChangeEvent event) {
        // Runs on the posting thread, as no thread mode is given; -1 forces a redraw within the
        // same minute.
        this.lastDrawnMinute = -1;
    }
}
