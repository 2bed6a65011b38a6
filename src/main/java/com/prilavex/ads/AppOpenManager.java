/*
 * Loads a single startup ad and shows it when the observer method l runs, but only on an activity
 * whose simple class name is in the allowed list. The constructor registers this object for
 * activity callbacks, and those callbacks keep currentActivity pointing at the activity most
 * recently started or resumed. loadAd stores the ad and its load time, and isAdAvailable decides
 * whether that ad is still usable. l skips everything if the purchase flag is set or if the last
 * show was within two minutes; otherwise it either shows the ad or starts a new load.
 */
package com.prilavex.ads;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.prilavex.swissclock.AppSwissClocks;

import openads.StartupAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AppOpenManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Preference key read in l; a stored true ends the call before any show or reload.
     */
    public final String purchaseKey;
    public StartupAd appOpenAd;
    public StartupAd.LoadCallback loadCallback;
    public Activity currentActivity;
    public final Application application;
    public final adconfig.AdUnitConfig adIdConfig;
    /**
     * Milliseconds since the epoch when the current ad arrived, checked against the age limit in
     * isAdAvailable.
     */
    public long loadTime;
    public long lastShownTime;
    /**
     * Holds simple class names, so two activities with the same simple name in different packages
     * are treated alike.
     */
    public final List<String> allowedActivities;
    public final SharedPreferences prefs;

    @Deprecated
    public static boolean adsDisabled = false;
    public AppOpenManager(final AppSwissClocks application, adconfig.AdUnitConfig adIdConfig, SharedPreferences prefs, ArrayList<String> allowedActivities) {
        this.application = application;
        this.adIdConfig = adIdConfig;
        this.prefs = prefs;
        purchaseKey = "appPurchase";
        this.allowedActivities = allowedActivities;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.y.v.a(this);
    }

    public final void loadAd(){
        // Returns early only while an unexpired ad is held; a request that has not finished yet
        // does not stop a second one.
        if (isAdAvailable()) return;

        loadCallback = new StartupAd.LoadCallback() {
            @Override
            public void onLoaded(StartupAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }
        };
        adrequest.AdLoadRequest request = new adrequest.AdLoadRequest(new adrequest.AdLoadRequest.Builder());
        StartupAd.LoadCallback callback = loadCallback;
        if (callback != null) {
            // An empty appOpenId is replaced by a fixed id string, so the request never goes out
            // with an empty id.
            StartupAd.load(application, (adIdConfig.appOpenId.length() == 0 ? true : false) ? "ca-app-pub-0000000000000000~0000000000" : adIdConfig.appOpenId, request, callback);
        }
    }

    // A loaded ad is used for at most four hours
    public final boolean isAdAvailable() {
        // Example: for an ad loaded at t=0, a check at t=14,399,999 ms passes and a check at
        // t=14,400,000 ms fails.
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }

    @Override
    public final void i(LifecycleOwner owner) {

    }

    @Override
    public final void e(LifecycleOwner owner) {

    }

    @Override
    public final void b(LifecycleOwner owner) {

    }

    @Override
    public final void a(LifecycleOwner owner) {

    }

    @Override
    public final void l(LifecycleOwner owner) {
        // Nothing is shown after a purchase or within two minutes of the last ad
        if (prefs.getBoolean(purchaseKey, false) || System.currentTimeMillis() - lastShownTime <= 120000)
            return;

        if (!adsDisabled && isAdAvailable()) {
            // A null currentActivity is turned into an empty name here instead of failing.
            final String activity = currentActivity != null ? currentActivity.getClass().getSimpleName() : "";
            if (allowedActivities.contains(activity)){
                final adcallbacks.AppOpenContentCallback listener = new adcallbacks.AppOpenContentCallback(this);
                final StartupAd ad = appOpenAd;
                if (ad != null)
                    ad.setContentCallback(listener);
                Activity currentActivity = this.currentActivity;
                if (currentActivity != null) {
                    StartupAd appOpenAd = this.appOpenAd;
                    if (appOpenAd != null)
                        appOpenAd.show(currentActivity);
                }

                // After a show attempt, no new load is requested in this call.
                return;
            }
        }

        // Reached when ads are disabled, when no unexpired ad is held, or when the activity is not
        // in the list; loadAd itself returns at once if an unexpired ad exists.
        loadAd();
    }

    @Override
    public final void h(LifecycleOwner owner) {

    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Both start and resume set the tracked activity, so it follows whichever activity came
        // forward last.
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that is not the tracked activity,
        // until the next start or resume sets it again.
        this.currentActivity = null;
    }

}
