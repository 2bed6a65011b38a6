/*
 * Loads an app-open full-screen ad and shows it when the whole app returns to the foreground,
 * unless the purchase preference is true. The constructor registers this one instance for two
 * kinds of callback. The per-activity callbacks keep currentActivity pointing at the last started
 * or resumed activity. The process-wide onResume calls showAdIfAvailable, which shows only an ad
 * younger than four hours and only over an allowed activity. Otherwise it moves the caller's
 * activity on and starts loadAd.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.prilavex.swissclock.AppSwissClocks;
import com.prilavex.swissclock.ui.SplashActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import adconfig.AdConfig;
import callbacks.AdShowCallback;
import kotlin.jvm.internal.Intrinsics;

public final class AppOpenAdManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Ad from the last load; together with loadTime it decides whether loadAd requests a new ad
     * and whether showAdIfAvailable may show this one.
     */
    public AppOpenAd appOpenAd;
    public Activity currentActivity;
    /**
     * Preference key read by onResume and onStart; a stored true stops both from showing an ad,
     * and a missing key counts as false.
     */
    public final String purchasePrefKey = "appPurchase";
    /**
     * Time of the last load in milliseconds since the epoch, compared with new Date().getTime() in
     * both loadAd and showAdIfAvailable.
     */
    public long loadTime;
    public final AdConfig adConfig;
    public final Application application;
    public final SharedPreferences preferences;
    public AppOpenLoadCallback loadCallback;
    public final boolean showOnStart;
    /**
     * Simple class names, as returned by getSimpleName(), of the activities an ad may appear over.
     */
    public final List allowedActivityNames;
    /**
     * Static, so the guard in showAdIfAvailable applies across instances; this class only reads
     * it, and while it is true every call takes the fallback path.
     */
    public static boolean isShowingAd;

    public AppOpenAdManager(AppSwissClocks app, AdConfig adConfig, SharedPreferences preferences, ArrayList allowedActivityNames) {
        this.application = app;
        this.adConfig = adConfig;
        this.preferences = preferences;
        this.allowedActivityNames = allowedActivityNames;
        // Fixed to false, so onResume is the callback that shows ads and onStart does not.
        this.showOnStart = false;
        // Feeds currentActivity through the activity callbacks at the end of the class; without it
        // showAdIfAvailable would see no current activity.
        app.registerActivityLifecycleCallbacks(this);
        // Registers this instance as an observer of the process-wide lifecycle, so the lifecycle
        // callbacks fire for the whole app rather than for one activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        // a loaded ad is reused for at most four hours
        if (this.appOpenAd == null || new Date().getTime() - this.loadTime >= 14400000) {
            // A new callback is created for every request and is given this manager; it receives
            // the load result.
            this.loadCallback = new AppOpenLoadCallback(this);
            AdRequest adRequest = new AdRequest.Builder().build();
            AppOpenLoadCallback appOpenLoadCallback = this.loadCallback;
            if (appOpenLoadCallback != null) {
                String adId = this.adConfig.appOpenAdId;
                // An empty configured id is replaced by a fixed fallback id, so the request never
                // goes out with an empty id.
                if (adId.length() == 0) {
                    adId = "ca-app-pub-3940256099942544/9257395921";
                }
                AppOpenAd.load(this.application, adId, adRequest, appOpenLoadCallback);
            }
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // Runs when the process as a whole comes to the foreground; no callback is passed, so the
        // fallback path only reloads and opens no screen.
        if (!this.preferences.getBoolean(this.purchasePrefKey, false) && !this.showOnStart) {
            showAdIfAvailable(null);
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    /**
     * Mirror of onResume(). Its condition needs showOnStart true, so with the constructor's value
     * it never shows an ad.
     */
    @Override
    public final void onStart(LifecycleOwner owner) {
        if (!this.preferences.getBoolean(this.purchasePrefKey, false) && this.showOnStart) {
            showAdIfAvailable(null);
        }
    }

    public final void showAdIfAvailable(AdShowCallback callback) {
        // All three must hold: nothing is already showing, an ad is loaded, and its age is under
        // 14,400,000 ms (4 × 3,600,000). An ad loaded 3 h 59 min ago passes. At exactly four hours
        // this test fails while loadAd's >= test requests a new ad, so the two bounds leave no
        // gap.
        if (!isShowingAd && this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000) {
            Activity activity = this.currentActivity;
            String className = activity != null ? activity.getClass().getSimpleName() : "";
            // Only the simple name is compared, so any activity class with a listed simple name
            // matches.
            if (this.allowedActivityNames.contains(className)) {
                AppOpenAd appOpenAd = this.appOpenAd;
                if (appOpenAd != null) {
                    // The content callback is set before show() and is given both the caller's
                    // callback and this manager.
                    appOpenAd.setFullScreenContentCallback(new AppOpenContentCallback(callback, this));
                }
                Activity targetActivity = this.currentActivity;
                if (targetActivity != null) {
                    AppOpenAd adToShow = this.appOpenAd;
                    if (adToShow != null) {
                        adToShow.show(targetActivity);
                        return;
                    }
                }
                // The show path returns without opening the next screen or calling loadAd; only
                // the fallback below does either.
                return;
            }
        }
        // Fallback when no ad can be shown: the caller's activity is moved on at once through
        // SplashActivity.openNextScreen, then a new ad is requested for the next time.
        if (callback != null) {
            SplashActivity.openNextScreen(callback.activity);
        }
        loadAd();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Cleared when any activity is destroyed, not only the stored one, until the next start or
        // resume sets it again.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Both the started and the resumed callbacks set this field, so it holds the most recent
        // activity to reach either state.
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
