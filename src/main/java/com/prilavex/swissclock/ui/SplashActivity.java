package com.prilavex.swissclock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prilavex.swissclock.R;

import app.ads.AppOpenAdManager;
import app.ads.ConsentGatheringCompleteListener;
import app.di.AppComponent;

import callbacks.AdShowCallback;

import repository.CommonRepository;

import util.TrigUtil;

/**
 * The launcher screen: it asks for ad consent, then lets the app-open ad show (none for a premium
 * user), and goes on to the main screen once the ad is over or none can be shown.
 */
public final class SplashActivity extends AppCompatActivity implements ConsentGatheringCompleteListener {

    public CommonRepository commonRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The repository is set before the consent request starts, because onComplete reads it and
        // may run as soon as consent is settled.
        commonRepository = (CommonRepository) TrigUtil.generatedComponent(this).commonRepository.get();
        // The activity is passed twice: once as the host for any consent form, and once as the
        // listener whose onComplete carries the launch on.
        commonRepository.consentManager.requestConsentUpdate(this, this);
    }

    @Override
    public final void onComplete() {
        // A premium user never waits on an ad and goes straight to the main screen.
        if (commonRepository.isPremium()) {
            openNextScreen(this);
            return;
        }
        AppComponent component = TrigUtil.generatedComponent(this);
        ((AppOpenAdManager) component.appOpenAdManager.get()).showAdIfAvailable(new AdShowCallback(this));
    }

    /** Opens the main screen and closes the splash. */
    public static void openNextScreen(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing after the start takes the splash off the back stack, so back on the main
        // screen does not return here.
        activity.finish();
    }
}
