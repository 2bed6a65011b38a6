/*
 * Base for the main screen. onCreate applies the saved language to the default locale and the
 * resources, inflates activity_main and checks that each required child is present, then wires the
 * drawer, clock pager, dot indicator, ads, click handlers, purchase-state observer and back
 * handling. The class casts itself to MainActivity throughout, so it only works as that subclass
 * and relies on its binding, pagerAdapter, viewModel and common repository. Every touch is shown
 * to a tap listener before normal dispatch. onStart drives a prompt: the first start records a
 * timestamp, and later starts show the prompt once twelve minutes have passed since then.
 */
package app.clock.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.prilavex.swissclock.R;
import com.prilavex.swissclock.dotindicator.DotIndicator;
import com.prilavex.swissclock.ui.MainActivity;

import util.TrigUtil;

import prefs.PreferenceAccessor;

import databinding.ActivityMainBinding;

import base.BaseActivity;

import adapter.ClockPagerAdapter;

import clock.overlay.TapGestureListener;

import fragment.BackPressCallback;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import listeners.MainDrawerListener;
import listeners.ObserverAdapter;

import kotlin.jvm.internal.Intrinsics;

import repository.CommonRepository;

import callbacks.SettingsMenuListener;

import com.prilavex.swissclock.viewmodels.InAppViewModel;

import logging.ErrorLogger;

import app.coroutines.DispatchLambda;
import app.coroutines.TapTarget;

public abstract class BaseMainActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy. dispatchTouchEvent checks for null, so touches
     * outside that window pass straight through.
     */
    public TapGestureListener touchInterceptor;
    public long lastClickTime;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // The listener only observes the event; its result is ignored and the return value still
        // comes from normal dispatch, so the views below receive every touch.
        if (touchInterceptor != null) touchInterceptor.handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the concrete activity must be MainActivity, or this cast throws
        // ClassCastException before any layout is set.
        MainActivity mainActivity = (MainActivity) this;
        Locale locale = TrigUtil.localeFor(mainActivity.getCommonRepository().preferenceAccessor.getLanguage());
        Configuration configuration = getResources().getConfiguration();
        // The stored language becomes both the default Locale and the locale of the resource
        // configuration, and updateConfiguration runs before the layout is inflated, so strings in
        // the inflated views resolve in that language.
        Locale.setDefault(locale);
        int sdk = Build.VERSION.SDK_INT;
        configuration.setLocale(locale);
        if (sdk >= Build.VERSION_CODES.N) createConfigurationContext(configuration);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // A restart is requested when TrigUtil reports one or when either repository flag is set.
        // onCreate does not return after applyRestart, so the rest of the setup still runs on this
        // instance.
        if (TrigUtil.needsRestart(this) || mainActivity.getCommonRepository().settings.restartRequired || mainActivity.getCommonRepository().settings.localeChanged) {
            TrigUtil.applyRestart(this);
        }
        // Created before the content view is set, so dispatchTouchEvent can forward touches as
        // soon as the content appears.
        this.touchInterceptor = new TapGestureListener(this, new TapTarget(this, 8));
        // Inflated with no parent and not attached; setContentView attaches it below, once every
        // required child has been found.
        View actView = mainActivity.getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Each required child is looked up in turn; viewId remembers the one that went missing.
        int viewId = R.id.bottomAppBar;
        // Worked example: if bottomAppBar and btnClockLanguage are found but btnClockSettings is
        // null, viewId was last set to R.id.btnClockSettings. Control then falls out of every
        // nested if, and the exception at the end names that view.
        BottomAppBar bottomAppBar = (BottomAppBar) ViewBindings.findChildViewById(actView, R.id.bottomAppBar);
        if (bottomAppBar != null) {
            viewId = R.id.btnClockLanguage;
            MaterialButton btnClockLanguage = (MaterialButton) ViewBindings.findChildViewById(actView, R.id.btnClockLanguage);
            if (btnClockLanguage != null) {
                viewId = R.id.btnClockSettings;
                MaterialButton btnClockSettings = (MaterialButton) ViewBindings.findChildViewById(actView, R.id.btnClockSettings);
                if (btnClockSettings != null) {
                    viewId = R.id.btnContactUs;
                    MaterialButton btnContactUs = (MaterialButton) ViewBindings.findChildViewById(actView, R.id.btnContactUs);
                    if (btnContactUs != null) {
                        viewId = R.id.btnFeedback;
                        MaterialButton btnFeedback = (MaterialButton) ViewBindings.findChildViewById(actView, R.id.btnFeedback);
                        if (btnFeedback != null) {
                            viewId = R.id.btnMainScreenSaver;
                            MaterialButton btnMainScreenSaver = (MaterialButton) ViewBindings.findChildViewById(actView, R.id.btnMainScreenSaver);
                            if (btnMainScreenSaver != null) {
                                viewId = R.id.btnMainSetWallpaper;
                                MaterialButton btnMainSetWallpaper = (MaterialButton) ViewBindings.findChildViewById(actView, R.id.btnMainSetWallpaper);
                                if (btnMainSetWallpaper != null) {
                                    viewId = R.id.btnShareOnSocialMedia;
                                    MaterialButton btnShareOnSocialMedia = (MaterialButton) ViewBindings.findChildViewById(actView, R.id.btnShareOnSocialMedia);
                                    if (btnShareOnSocialMedia != null) {
                                        viewId = R.id.btnUpgradeToPro;
                                        MaterialButton btnUpgradeToPro = (MaterialButton) ViewBindings.findChildViewById(actView, R.id.btnUpgradeToPro);
                                        if (btnUpgradeToPro != null) {
                                            // The root itself must be a CoordinatorLayout. It is
                                            // passed to the binding twice, once as the root and
                                            // once as the coordinator view.
                                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) actView;
                                            viewId = R.id.dotsIndicator;
                                            DotIndicator dotsIndicator = (DotIndicator) ViewBindings.findChildViewById(actView, R.id.dotsIndicator);
                                            if (dotsIndicator != null) {
                                                viewId = R.id.drawerLayout;
                                                DrawerLayout drawerLayout = (DrawerLayout) ViewBindings.findChildViewById(actView, R.id.drawerLayout);
                                                if (drawerLayout != null) {
                                                    viewId = R.id.frHomeBanner;
                                                    FrameLayout frHomeBanner = (FrameLayout) ViewBindings.findChildViewById(actView, R.id.frHomeBanner);
                                                    if (frHomeBanner != null) {
                                                        viewId = R.id.guideline;
                                                        // guideline, ivHeader, tvLove, tvMadeWith and
                                                        // your_title are only checked for presence and are
                                                        // not passed to the binding, yet a missing one still
                                                        // aborts onCreate.
                                                        if ((Guideline) ViewBindings.findChildViewById(actView, R.id.guideline) != null) {
                                                            viewId = R.id.ivHeader;
                                                            if ((AppCompatImageView) ViewBindings.findChildViewById(actView, R.id.ivHeader) != null) {
                                                                viewId = R.id.tvLove;
                                                                if ((AppCompatTextView) ViewBindings.findChildViewById(actView, R.id.tvLove) != null) {
                                                                    viewId = R.id.tvMadeWith;
                                                                    if ((AppCompatTextView) ViewBindings.findChildViewById(actView, R.id.tvMadeWith) != null) {
                                                                        viewId = R.id.viewMenu;
                                                                        View viewMenu = ViewBindings.findChildViewById(actView, R.id.viewMenu);
                                                                        if (viewMenu != null) {
                                                                            viewId = R.id.vpClocks;
                                                                            ViewPager2 vpClocks = (ViewPager2) ViewBindings.findChildViewById(actView, R.id.vpClocks);
                                                                            if (vpClocks != null) {
                                                                                viewId = R.id.your_title;
                                                                                if ((MaterialTextView) ViewBindings.findChildViewById(actView, R.id.your_title) != null) {
                                                                                    // Stored in the inherited binding, and every later
                                                                                    // step reads it back through getBinding() cast to
                                                                                    // ActivityMainBinding.
                                                                                    binding = new ActivityMainBinding(coordinatorLayout, bottomAppBar,
                                                                                            btnClockLanguage, btnClockSettings, btnContactUs, btnFeedback,
                                                                                            btnMainScreenSaver, btnMainSetWallpaper, btnShareOnSocialMedia,
                                                                                            btnUpgradeToPro, coordinatorLayout, dotsIndicator, drawerLayout,
                                                                                            frHomeBanner, viewMenu, vpClocks);
                                                                                    // The content must be set before the setup below,
                                                                                    // all of which reaches views through the stored
                                                                                    // binding.
                                                                                    setContentView(getBinding().getRoot());
                                                                                    ActivityMainBinding activityMainBinding = (ActivityMainBinding) mainActivity.getBinding();
                                                                                    // Installs the bottom app bar as the support action bar.
                                                                                    setSupportActionBar(activityMainBinding.bottomAppBar);
                                                                                    ActivityMainBinding drawerBinding = (ActivityMainBinding) mainActivity.getBinding();
                                                                                    MainDrawerListener drawerListener = new MainDrawerListener(mainActivity);
                                                                                    DrawerLayout drawer = drawerBinding.drawerLayout;
                                                                                    // LOCK_MODE_LOCKED_CLOSED keeps the user from
                                                                                    // swiping the drawer open, so after this it opens
                                                                                    // only when code opens it; the listener still
                                                                                    // receives those events.
                                                                                    drawer.addDrawerListener(drawerListener);
                                                                                    ((ActivityMainBinding) mainActivity.getBinding()).drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                                                                    View upgradeButton = ((ActivityMainBinding) mainActivity.getBinding()).btnUpgradeToPro;
                                                                                    Intrinsics.checkNotNullExpressionValue(upgradeButton, "binding.btnUpgradeToPro");
                                                                                    // Shown only to non-premium users; GONE removes the
                                                                                    // button from the layout instead of leaving an empty
                                                                                    // gap.
                                                                                    upgradeButton.setVisibility(!mainActivity.getCommonRepository().isPremium() ? View.VISIBLE : View.GONE);
                                                                                    ActivityMainBinding pagerBinding = (ActivityMainBinding) mainActivity.getBinding();
                                                                                    ClockPagerAdapter pagerAdapter = mainActivity.pagerAdapter;
                                                                                    // pagerAdapter is a late-initialized property of
                                                                                    // MainActivity and must be assigned before this
                                                                                    // point. If it is not, the Intrinsics call throws
                                                                                    // UninitializedPropertyAccessException and the throw
                                                                                    // null is never reached.
                                                                                    if (pagerAdapter == null) {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                                                                                        throw null;
                                                                                    }
                                                                                    ViewPager2 pager = pagerBinding.vpClocks;
                                                                                    // The pager receives its adapter and page
                                                                                    // transformer before the dot indicator is linked to
                                                                                    // it on the next statement.
                                                                                    pager.setAdapter(pagerAdapter);
                                                                                    pager.setPageTransformer(new SettingsMenuListener(mainActivity, 26));
                                                                                    ((ActivityMainBinding) mainActivity.getBinding()).dotsIndicator.setViewPager(pager);
                                                                                    // Passes the launch intent to onNewIntent, so it
                                                                                    // gets the same handling as intents delivered later
                                                                                    // to the running activity.
                                                                                    mainActivity.onNewIntent(mainActivity.getIntent());
                                                                                    // Banner and interstitial ads load only for
                                                                                    // non-premium users. Premium users get neither,
                                                                                    // which matches the hidden upgrade button.
                                                                                    if (!mainActivity.getCommonRepository().isPremium()) {
                                                                                        CommonRepository commonRepository = mainActivity.getCommonRepository();
                                                                                        FrameLayout bannerContainer = ((ActivityMainBinding) mainActivity.getBinding()).frHomeBanner;
                                                                                        commonRepository.adManager.loadBanner(bannerContainer);
                                                                                        mainActivity.getCommonRepository().adManager.loadInterstitial(mainActivity);
                                                                                    }
                                                                                    ((ActivityMainBinding) mainActivity.getBinding()).btnMainSetWallpaper.setOnClickListener(mainActivity);
                                                                                    ((ActivityMainBinding) mainActivity.getBinding()).btnMainScreenSaver.setOnClickListener(mainActivity);
                                                                                    ((ActivityMainBinding) mainActivity.getBinding()).btnClockSettings.setOnClickListener(mainActivity);
                                                                                    ((ActivityMainBinding) mainActivity.getBinding()).btnUpgradeToPro.setOnClickListener(mainActivity);
                                                                                    ((ActivityMainBinding) mainActivity.getBinding()).btnFeedback.setOnClickListener(mainActivity);
                                                                                    ((ActivityMainBinding) mainActivity.getBinding()).btnContactUs.setOnClickListener(mainActivity);
                                                                                    ((ActivityMainBinding) mainActivity.getBinding()).btnShareOnSocialMedia.setOnClickListener(mainActivity);
                                                                                    ((ActivityMainBinding) mainActivity.getBinding()).btnClockLanguage.setOnClickListener(mainActivity);
                                                                                    // All eight buttons above share MainActivity as
                                                                                    // their click listener, so its onClick receives each
                                                                                    // button's own view.
                                                                                    InAppViewModel clockViewModel = (InAppViewModel) mainActivity.viewModel.getValue();
                                                                                    DispatchLambda dispatchLambda = new DispatchLambda(mainActivity, 3);
                                                                                    ObserverAdapter observerAdapter = new ObserverAdapter(1, dispatchLambda);
                                                                                    // The purchase state is observed with the activity
                                                                                    // as lifecycle owner, so the observer is tied to
                                                                                    // this activity's lifetime.
                                                                                    clockViewModel.purchaseState.observe(mainActivity, observerAdapter);
                                                                                    // Registered with this activity as lifecycle owner,
                                                                                    // so the callback stops receiving back presses once
                                                                                    // the activity is destroyed.
                                                                                    getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
                                                                                    // Normal exit. Control reaches the code after the
                                                                                    // nested blocks only when a required view was
                                                                                    // missing.
                                                                                    return;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package-qualified entry name of the last viewId, so the
        // message names exactly which layout child was absent.
        String resourceName = actView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // After this, dispatchTouchEvent stops forwarding touches to the listener.
            this.touchInterceptor = null;
        } catch (Throwable throwable) {
            // Any throwable is logged rather than rethrown, so destruction carries on.
            ErrorLogger.log(throwable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) this).getCommonRepository().promptHelper.onResumed(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        MainActivity mainActivity = (MainActivity) this;
        // lastPromptKey names the SharedPreferences entry that holds the time when prompting was
        // first armed.
        PreferenceAccessor preferences = mainActivity.getCommonRepository().preferenceAccessor;
        String lastPromptKey = preferences.lastPromptKey;
        long lastPromptTime = preferences.preferences.getLong(lastPromptKey, 0L);
        // 0 is the getLong default, meaning nothing has been stored yet. On that first start the
        // current time is saved and no prompt is shown.
        if (lastPromptTime == 0) {
            CommonRepository repository = mainActivity.getCommonRepository();
            long currentTimeMillis = System.currentTimeMillis();
            PreferenceAccessor prefs = repository.preferenceAccessor;
            SharedPreferences.Editor edit = prefs.preferences.edit();
            edit.putLong(prefs.lastPromptKey, currentTimeMillis);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a quick later onStart already sees the value.
            edit.apply();
        } else {
            // Example: a stored value of 1,000,000 ms gives promptDue = 1,000,000 + 720,000 =
            // 1,720,000, and any start after that shows the prompt. This method leaves the stored
            // time unchanged after prompting.
            long promptDue = TimeUnit.MINUTES.toMillis(12) + lastPromptTime;
            if (System.currentTimeMillis() > promptDue) {
                mainActivity.getCommonRepository().promptHelper.showPrompt(this);
            }
        }
    }
}
