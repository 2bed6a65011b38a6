/*
 * Robolectric tests of ads on the main screen. setUp resets StandInStore and gets the repository.
 * A test may mark the user as premium first, then open() launches the app through the splash.
 * open() also swaps the ad manager's actionListener for one that records each action code and
 * forwards it to MainActivity.dispatchAction. The asserts on afterAd and on the started intent
 * then show which taps waited for an ad.
 */
package com.prilavex.swissclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.clock.settings.SettingsDialogFragment;

import com.android.billingclient.api.StandInStore;

import databinding.ActivityMainBinding;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceAccessor;

import repository.CommonRepository;

/**
 * A free user sees the interstitial before the wallpaper and (from the second press on) the
 * settings, and a banner; a premium user sees no ad and no banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenAdsTest {

    private Context context;
    private CommonRepository repository;
    private MainActivity main;
    /** The actions run after an ad closed (AdProvider calls actionListener only then). */
    private final List<Integer> afterAd = new ArrayList<>();

    @Before
    public void setUp() {
        StandInStore.reset();
        context = RuntimeEnvironment.getApplication();
        repository = SplashActivityTest.repository(context);
    }

    private void open() {
        main = SplashActivityTest.launch(context);
        // Forwarding to dispatchAction keeps the screen's own reaction, so a test sees both the
        // recorded code and the activity it starts. The lambda reads the main field when it is
        // called, which open() has already set.
        repository.adManager.actionListener = action -> {
            afterAd.add(action);
            main.dispatchAction(action);
        };
    }

    private Intent tap(View button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private ActivityMainBinding binding() {
        return (ActivityMainBinding) main.getBinding();
    }

    @Test
    public void wallpaperFollowsTheInterstitialForAFreeUser() {
        open();
        // A free user's banner container holds one view.
        assertEquals(1, binding().frHomeBanner.getChildCount());
        // The ad is ready before the tap, so the wallpaper tap goes through the interstitial.
        assertTrue(repository.adManager.isAdReady(main));
        Intent wallpaper = tap(binding().btnMainSetWallpaper);
        // Code 0 ran only once the ad closed, and the started intent is the live wallpaper picker.
        assertEquals(List.of(0), afterAd);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", wallpaper.getAction());
    }

    @Test
    public void settingsShowTheAdFromTheSecondPressOn() {
        open();
        PreferenceAccessor accessor = repository.preferenceAccessor;
        tap(binding().btnClockSettings);
        // The first settings press stores a prompt time and opens the dialog fragment directly,
        // with no ad.
        assertNotEquals(0L, accessor.preferences.getLong(accessor.settingsPromptTimeKey, 0L));
        assertEquals(List.of(), afterAd);
        SettingsDialogFragment first = main.dialogFragment;
        assertNotNull(first);
        // The second press shows the ad; action 2 runs after it and opens a new dialog fragment in
        // place of the first.
        tap(binding().btnClockSettings);
        assertEquals(List.of(2), afterAd);
        assertNotSame(first, main.dialogFragment);
    }

    @Test
    public void premiumUserGetsNoAdAndNoBanner() {
        // Marked as purchased before open(), so the screen starts as premium: the banner stays
        // empty and the wallpaper starts with nothing passing through the listener.
        repository.preferenceAccessor.setPurchased(true);
        open();
        assertEquals(0, binding().frHomeBanner.getChildCount());
        Intent wallpaper = tap(binding().btnMainSetWallpaper);
        assertEquals(List.of(), afterAd);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", wallpaper.getAction());
    }
}
