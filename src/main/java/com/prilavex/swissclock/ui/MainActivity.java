/*
 * Runs the main clock screen: a pager of clock pages plus buttons that apply the current page as a
 * live wallpaper, toggle it as the screen-saver clock, open settings, show an upgrade dialog, send
 * feedback, share the app or choose a clock language. The current pager item is the shared input,
 * read by setLiveWallpaper, methodRequiresPermission and onResume. Screen-saver state lives in the
 * repository's preferences, under a clock-index key (-1 when none) and an enabled flag. For
 * non-premium users with an ad ready, the wallpaper and settings actions show an ad with codes 0
 * and 2 instead of acting at once, and dispatchAction maps those codes to the same actions. Button
 * and menu taps share one 500 ms debounce through the inherited lastClickTime.
 */
package com.prilavex.swissclock.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.prilavex.swissclock.R;
import com.prilavex.swissclock.service.AnalogClockFiveService;
import com.prilavex.swissclock.service.AnalogClockFourService;
import com.prilavex.swissclock.service.AnalogClockOneService;
import com.prilavex.swissclock.service.AnalogClockSixService;
import com.prilavex.swissclock.service.AnalogClockThreeService;
import com.prilavex.swissclock.service.AnalogClockTwoService;
import com.prilavex.swissclock.service.WidgetAndScreenSaverService;

import util.TrigUtil;

import repository.CommonRepository;

import java.util.List;

import base.AppOpenLoadCallback;
import base.ExtrasProducer;
import base.ViewModelProducer;

import app.clock.settings.SettingsDialogFragment;
import dialogs.UpgradeDialogFragment;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import com.prilavex.swissclock.viewmodels.InAppViewModel;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import listener.DialogActionListener;

import adapter.ClockPagerAdapter;
import app.clock.ui.BaseMainActivity;
import databinding.ActivityMainBinding;
import prefs.PreferenceAccessor;
import clock.overlay.LanguageSelectListener;

/**
 * Handles its own button clicks, receives EasyPermissions results for request code 666, and is
 * registered in onCreate as the ad manager's action listener.
 */
public final class MainActivity extends BaseMainActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, DialogActionListener {

    public static final int DEFAULT_PAGE = 0;
    /**
     * Built in onCreate from the support fragment manager and the activity lifecycle, before
     * super.onCreate runs.
     */
    public ClockPagerAdapter pagerAdapter;
    /**
     * Holds only producers until the first getValue call in onCreate, which creates the
     * InAppViewModel.
     */
    public final ViewModelLazy viewModel;
    /**
     * The last settings dialog shown, kept so showInfoDialog can dismiss it before opening another
     * one.
     */
    public SettingsDialogFragment dialogFragment;
    /**
     * Page index parsed from a numeric intent action in onNewIntent; reset to 0 when parsing or
     * applying it throws.
     */
    public int wallpaperIndex;

    /**
     * Passed to ViewModelLazy in its constructor order: view-model class, store producer (tag 3),
     * factory producer (tag 2) and extras producer (tag 1).
     */
    public MainActivity() {
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 2);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(InAppViewModel.class),
                new ViewModelProducer(this, 3), factoryProducer, new ExtrasProducer(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "this@MainActivity.lifecycle");
        // Assigned before super.onCreate(bundle), so the adapter already exists when the base
        // class's creation code runs.
        pagerAdapter = new ClockPagerAdapter(supportFragmentManager, lifecycle);
        super.onCreate(bundle);
        // This first access creates the view model. Adding it as a lifecycle observer means it
        // receives this activity's lifecycle events from now on.
        InAppViewModel value = (InAppViewModel) this.viewModel.getValue();
        lifecycle.addObserver(value);
        // getCommonRepository throws if the inherited repository field is still null, so this step
        // depends on super.onCreate having run first.
        getCommonRepository().adManager.actionListener = this;
    }

    /**
     * Handles intents delivered to an existing instance. The action string has two meanings:
     * "widget_setting_action" in any letter case opens the settings flow; any other non-blank
     * action is read as a clock page number. For example, action "3" sets wallpaperIndex to 3,
     * moves the pager to page 3, and setLiveWallpaper then picks AnalogClockFourService. Action
     * "abc" makes parseInt throw, so wallpaperIndex goes back to 0 and the pager is not moved.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        // Holds Unit on success or a wrapped Throwable on failure; only the failure case is acted
        // on below.
        Object result;
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equalsIgnoreCase("widget_setting_action")) {
            maybeShowPrompt();
            return;
        }
        // The action may carry the index of the clock page to apply as wallpaper
        try {
            // A blank action such as "  " skips parsing entirely and counts as success, so
            // wallpaperIndex keeps its old value.
            if (!StringsKt.isBlank(action)) {
                this.wallpaperIndex = Integer.parseInt(action);
                ((ActivityMainBinding) getBinding()).vpClocks.setCurrentItem(wallpaperIndex);
                // setLiveWallpaper reads the pager's current item, not wallpaperIndex, which is
                // why the pager is moved first.
                setLiveWallpaper();
            }
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        if (result instanceof Result.Failure) {
            this.wallpaperIndex = 0;
        }
    }

    /**
     * Every tap closes the drawer, even a tap the debounce ignores. A null view matches none of
     * the id branches and does nothing further.
     */
    @Override
    public void onClick(View view) {
        ((ActivityMainBinding) getBinding()).drawerLayout.closeDrawers();
        // SystemClock.elapsedRealtime is monotonic, so changing the wall clock cannot break the
        // debounce. For example, an accepted tap at 10,000 ms followed by one at 10,300 ms is
        // dropped. lastClickTime is not updated for dropped taps, so the 500 ms window counts from
        // the last accepted tap.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId != null && viewId == R.id.btnMainSetWallpaper) {
            // Premium users, or users with no ad ready, get the wallpaper intent directly. Ad code
            // 0 matches the wallpaper branch of dispatchAction.
            if (!getCommonRepository().isPremium() && getCommonRepository().adManager.isAdReady(this)) {
                getCommonRepository().adManager.showAd(0, this);
            } else {
                setLiveWallpaper();
            }
        } else if (viewId != null && viewId == R.id.btnMainScreenSaver) {
            // Goes through the permission-checked toggle, which only acts once READ_PHONE_STATE is
            // held.
            methodRequiresPermission();
        } else if (viewId != null && viewId == R.id.btnClockSettings) {
            maybeShowPrompt();
        } else if (viewId != null && viewId == R.id.btnUpgradeToPro) {
            new UpgradeDialogFragment(new AppOpenLoadCallback(this)).show(getSupportFragmentManager(), UpgradeDialogFragment.class.getSimpleName());
        } else if (viewId != null && viewId == R.id.btnFeedback) {
            try {
                String emailBody = getString(R.string.email_body);
                // Builds a device-info block of five labelled lines plus a fixed version-code
                // line. It is placed after five blank lines below the email_body text.
                String model = Intrinsics.stringPlus("Model :", Build.MODEL);
                String manufacturer = Intrinsics.stringPlus("MANUFACTURER :", Build.MANUFACTURER);
                String brand = Intrinsics.stringPlus("BRAND :", Build.BRAND);
                String sdkInt = Intrinsics.stringPlus("SDK_INT :", Integer.valueOf(Build.VERSION.SDK_INT));
                String release = Intrinsics.stringPlus("RELEASE :", Build.VERSION.RELEASE);
                StringBuilder sb = new StringBuilder();
                sb.append(model);
                sb.append('\n');
                sb.append(manufacturer);
                sb.append('\n');
                sb.append(brand);
                sb.append('\n');
                sb.append(sdkInt);
                sb.append('\n');
                sb.append(release);
                sb.append("\nVERSION_CODE :49");
                // SENDTO with mailto data targets only mail apps. resolveActivity returns null
                // when none is installed, and that case falls through to the share chooser below.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse(getString(R.string.contact_mailto)));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{getString(R.string.contact_email)});
                intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.feedback_subject));
                intent.putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus(emailBody, Intrinsics.stringPlus("\n\n\n\n\n", sb.toString())));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return;
                }
                // The fallback send carries only the feedback_body string, without the device-info
                // block.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(getString(R.string.text_plain));
                shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_email)});
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.feedback_body));
                startActivity(Intent.createChooser(shareIntent, getString(R.string.send_email)));
                return;
            } catch (Throwable e) {
                // The failure is wrapped and otherwise ignored
                ResultKt.createFailure(e);
                return;
            }
        } else if (viewId != null && viewId == R.id.btnContactUs) {
            // Same flow as feedback, except both subjects use email_subject and the fallback body
            // is email_body without device info.
            try {
                String emailBody = getString(R.string.email_body);
                String model = Intrinsics.stringPlus("Model :", Build.MODEL);
                String manufacturer = Intrinsics.stringPlus("MANUFACTURER :", Build.MANUFACTURER);
                String brand = Intrinsics.stringPlus("BRAND :", Build.BRAND);
                String sdkInt = Intrinsics.stringPlus("SDK_INT :", Integer.valueOf(Build.VERSION.SDK_INT));
                String release = Intrinsics.stringPlus("RELEASE :", Build.VERSION.RELEASE);
                StringBuilder sb = new StringBuilder();
                sb.append(model);
                sb.append('\n');
                sb.append(manufacturer);
                sb.append('\n');
                sb.append(brand);
                sb.append('\n');
                sb.append(sdkInt);
                sb.append('\n');
                sb.append(release);
                sb.append("\nVERSION_CODE :49");
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse(getString(R.string.contact_mailto)));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{getString(R.string.contact_email)});
                intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.email_subject));
                intent.putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus(emailBody, Intrinsics.stringPlus("\n\n\n\n\n", sb.toString())));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(getString(R.string.text_plain));
                shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_email)});
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_body));
                startActivity(Intent.createChooser(shareIntent, getString(R.string.send_email)));
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        } else if (viewId != null && viewId == R.id.btnShareOnSocialMedia) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType(getString(R.string.text_plain));
                // The package name is joined to the store URL string with no separator, so that
                // resource must end where the package name belongs.
                String shareText = Intrinsics.stringPlus(getString(R.string.app_play_store_url), getPackageName());
                intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", shareText);
                startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        } else if (viewId != null && viewId == R.id.btnClockLanguage) {
            CommonRepository commonRepository = getCommonRepository();
            PreferenceAccessor preferenceAccessor = commonRepository.preferenceAccessor;
            int currentLanguage = preferenceAccessor.getLanguage();
            // The dialog's item-click lambda updates this holder, so the LanguageSelectListener
            // reads the latest choice when Save is pressed. It starts at the stored language, so
            // Save with no change passes the same value it was given as currentLanguage.
            Ref.IntRef selectedLanguage = new Ref.IntRef();
            selectedLanguage.element = preferenceAccessor.getLanguage();
            String[] stringArray = getResources().getStringArray(R.array.clock_language);
            Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.clock_language)");
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.choose_language);
            // Not cancelable, so the dialog closes only through Save or Cancel.
            builder.setCancelable(false);
            builder.setSingleChoiceItems((CharSequence[]) stringArray, currentLanguage,
                    (dialog, which) -> selectedLanguage.element = which);
            LanguageSelectListener languageSelectListener = new LanguageSelectListener(currentLanguage, selectedLanguage, commonRepository, this);
            builder.setPositiveButton(R.string.save, languageSelectListener);
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    /**
     * The stored screen-saver index defaults to -1, which never equals a pager item. The button
     * changes only to the stop text here; it is never reset to the set text on resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        PreferenceAccessor preferenceAccessor = getCommonRepository().preferenceAccessor;
        if (preferenceAccessor.preferences.getInt(preferenceAccessor.screenSaverClockKey, -1) == ((ActivityMainBinding) getBinding()).vpClocks.getCurrentItem()) {
            ((ActivityMainBinding) getBinding()).btnMainScreenSaver.setText(getString(R.string.stop_screen_saver));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied, and on
        // a full grant also runs the @AfterPermissionGranted(666) method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated, so only toolbar actions such as the home button reach
        // onOptionsItemSelected.
        Intrinsics.checkNotNullParameter(menu, "menu");
        return true;
    }

    /**
     * Toggles the start drawer for any item selected. It shares lastClickTime with onClick, so a
     * button tap and a menu tap less than 500 ms apart block each other. It returns false when
     * debounced, leaving the event unconsumed.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        DrawerLayout drawerLayout = ((ActivityMainBinding) getBinding()).drawerLayout;
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            ((ActivityMainBinding) getBinding()).drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
        return true;
    }

    /**
     * Shows a short message anchored to mainContent, with a green background for success and red
     * otherwise.
     */
    public final void showSnackbar(String message, boolean isSuccess) {
        Snackbar snackBarMessage = Snackbar.make(((ActivityMainBinding) getBinding()).mainContent, message, Snackbar.LENGTH_SHORT);
        View snackBarView = snackBarMessage.getView();
        Intrinsics.checkNotNullExpressionValue(snackBarView, "snackBarMessage.view");
        snackBarView.setBackgroundColor(ContextCompat.getColor(this, isSuccess ? R.color.color_green : R.color.colorRed));
        snackBarMessage.show();
    }

    /**
     * Toggles the screen saver for the current page. The branches run as follows. If the current
     * page is the stored clock and the saver is running, the saver is cleared (index -1, enabled
     * false). If the saver is running on another page, the stored clock switches to the current
     * page. If the saver is not running, it is started and the current page is stored. For
     * example, stored 2, current 2, saver stopped: the third branch restarts it and stores 2
     * again.
     */
    @AfterPermissionGranted(666)
    public final void methodRequiresPermission() {
        if (EasyPermissions.hasPermissions(this, "android.permission.READ_PHONE_STATE")) {
            PreferenceAccessor preferenceAccessor = getCommonRepository().preferenceAccessor;
            boolean isCurrentScreenSaver = preferenceAccessor.preferences.getInt(preferenceAccessor.screenSaverClockKey, -1)
                    == ((ActivityMainBinding) getBinding()).vpClocks.getCurrentItem();
            if (isCurrentScreenSaver && TrigUtil.isScreenSaverRunning(this)) {
                PreferenceAccessor clockPreferences = getCommonRepository().preferenceAccessor;
                SharedPreferences.Editor editor = clockPreferences.preferences.edit();
                // SharedPreferences.apply updates the in-memory values at once and writes to disk
                // later, so reads right after this see -1.
                editor.putInt(clockPreferences.screenSaverClockKey, -1);
                editor.apply();
                PreferenceAccessor enabledPreferences = getCommonRepository().preferenceAccessor;
                SharedPreferences.Editor editor2 = enabledPreferences.preferences.edit();
                editor2.putBoolean(enabledPreferences.screenSaverEnabledKey, false);
                editor2.apply();
                String message = getString(R.string.msg_screensaver_removed);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.msg_screensaver_removed)");
                showSnackbar(message, false);
                ((ActivityMainBinding) getBinding()).btnMainScreenSaver.setText(getString(R.string.set_screen_saver));
                // The shared service also drives the home-screen widgets and the spoken time. It is
                // stopped only when no clock widget exists and speaking the time is off.
                if (!TrigUtil.hasClockWidgets(this) && !getCommonRepository().settings.speakingEnabled) {
                    stopService(new Intent(this, WidgetAndScreenSaverService.class));
                }
            } else if (!isCurrentScreenSaver && TrigUtil.isScreenSaverRunning(this)) {
                CommonRepository commonRepository = getCommonRepository();
                int currentItem = ((ActivityMainBinding) getBinding()).vpClocks.getCurrentItem();
                PreferenceAccessor clockPreferences = commonRepository.preferenceAccessor;
                SharedPreferences.Editor editor = clockPreferences.preferences.edit();
                editor.putInt(clockPreferences.screenSaverClockKey, currentItem);
                editor.apply();
                PreferenceAccessor enabledPreferences = getCommonRepository().preferenceAccessor;
                SharedPreferences.Editor editor2 = enabledPreferences.preferences.edit();
                editor2.putBoolean(enabledPreferences.screenSaverEnabledKey, true);
                editor2.apply();
                String message = getString(R.string.msg_screensaver_success);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.msg_screensaver_success)");
                showSnackbar(message, true);
                ((ActivityMainBinding) getBinding()).btnMainScreenSaver.setText(getString(R.string.stop_screen_saver));
            } else {
                TrigUtil.startScreenSaver(this);
                CommonRepository commonRepository = getCommonRepository();
                int currentItem = ((ActivityMainBinding) getBinding()).vpClocks.getCurrentItem();
                PreferenceAccessor clockPreferences = commonRepository.preferenceAccessor;
                SharedPreferences.Editor editor = clockPreferences.preferences.edit();
                editor.putInt(clockPreferences.screenSaverClockKey, currentItem);
                editor.apply();
                PreferenceAccessor enabledPreferences = getCommonRepository().preferenceAccessor;
                SharedPreferences.Editor editor2 = enabledPreferences.preferences.edit();
                editor2.putBoolean(enabledPreferences.screenSaverEnabledKey, true);
                editor2.apply();
                String message = getString(R.string.msg_screensaver_success);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.msg_screensaver_success)");
                showSnackbar(message, true);
                ((ActivityMainBinding) getBinding()).btnMainScreenSaver.setText(getString(R.string.stop_screen_saver));
            }
            // The lock on the repository lets the reload of the settings happen only while
            // no other holder of that lock is running. The refresh follows every branch, so the
            // stored state matches the prefs just written.
            CommonRepository commonRepository = getCommonRepository();
            synchronized (commonRepository) {
                commonRepository.settings.reload();
            }
            return;
        }
        // Without the permission, this builds the request by hand: it shows a rationale dialog
        // when the system says one is due, and otherwise requests the permission directly. Both
        // use request code 666.
        String rationale = getString(R.string.permission);
        String[] perms = {"android.permission.READ_PHONE_STATE"};
        PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
        String rationaleText = rationale == null ? helper.getContext().getString(R.string.rationale_ask) : rationale;
        String positiveButton = helper.getContext().getString(android.R.string.ok);
        String negativeButton = helper.getContext().getString(android.R.string.cancel);
        String[] requestPerms = perms.clone();
        if (!EasyPermissions.hasPermissions(helper.getContext(), requestPerms.clone())) {
            String[] pendingPerms = requestPerms.clone();
            for (String perm : pendingPerms) {
                if (helper.shouldShowRequestPermissionRationale(perm)) {
                    // Only the first permission that needs a rationale triggers the dialog, and
                    // the dialog covers the whole permission array.
                    helper.showRequestPermissionRationale(rationaleText, positiveButton, negativeButton, -1, 666, pendingPerms);
                    return;
                }
            }
            helper.directRequestPermissions(666, pendingPerms);
            return;
        }
        // Already granted: report every permission as granted to the host
        Object host = helper.getHost();
        String[] grantedPerms = requestPerms.clone();
        // One permission gives a single-element array holding PackageManager.PERMISSION_GRANTED.
        int[] grantResults = new int[grantedPerms.length];
        for (int i = 0; i < grantedPerms.length; i++) {
            grantResults[i] = PackageManager.PERMISSION_GRANTED;
        }
        EasyPermissions.onRequestPermissionsResult(666, grantedPerms, grantResults, host);
    }

    /**
     * Dismisses any previous settings dialog first, so repeated calls leave only one on screen.
     * Throwables are wrapped and dropped; for example, showing a fragment after the activity state
     * is saved makes FragmentManager throw IllegalStateException, and that is swallowed here.
     */
    public final void showInfoDialog() {
        try {
            DialogFragment previousDialog = this.dialogFragment;
            if (previousDialog != null) {
                Dialog dialog = previousDialog.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            SettingsDialogFragment settingsDialogFragment = new SettingsDialogFragment();
            settingsDialogFragment.show(getSupportFragmentManager(), SettingsDialogFragment.class.getSimpleName());
            this.dialogFragment = settingsDialogFragment;
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
    }

    /**
     * Maps pages 0 to 5 to the six clock wallpaper services; for example, page 4 picks
     * AnalogClockFiveService. Any other page starts the intent without a component extra. If
     * starting throws, it tries the generic live-wallpaper chooser, and if that also throws it
     * shows a toast.
     */
    public final void setLiveWallpaper() {
        int currentItem = ((ActivityMainBinding) getBinding()).vpClocks.getCurrentItem();
        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        try {
            if (currentItem == 0) {
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, AnalogClockOneService.class));
            } else if (currentItem == 1) {
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, AnalogClockTwoService.class));
            } else if (currentItem == 2) {
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, AnalogClockThreeService.class));
            } else if (currentItem == 3) {
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, AnalogClockFourService.class));
            } else if (currentItem == 4) {
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, AnalogClockFiveService.class));
            } else if (currentItem == 5) {
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, AnalogClockSixService.class));
            }
            startActivity(intent);
        } catch (Exception unused) {
            Intent chooserIntent = new Intent();
            chooserIntent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
            try {
                startActivity(chooserIntent);
            } catch (Exception unused2) {
                Toast.makeText(this, getString(R.string.wallpaperSetActionError), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * For premium users, or when no ad is ready, the settings dialog opens at once. Otherwise, the
     * first call (stored time 0) stores the current time and opens the dialog without an ad. Later
     * calls show ad code 2 once now exceeds the stored time plus 10. For example, stored 1,000,000
     * and now 1,000,011 shows the ad. The stored time is never rewritten after the first call.
     */
    public final void maybeShowPrompt() {
        if (!getCommonRepository().isPremium() && getCommonRepository().adManager.isAdReady(this)) {
            PreferenceAccessor preferenceAccessor = getCommonRepository().preferenceAccessor;
            long promptTime = preferenceAccessor.preferences.getLong(preferenceAccessor.settingsPromptTimeKey, 0L);
            if (promptTime == 0L) {
                CommonRepository commonRepository = getCommonRepository();
                long currentTimeMillis = System.currentTimeMillis();
                PreferenceAccessor timePreferences = commonRepository.preferenceAccessor;
                SharedPreferences.Editor edit = timePreferences.preferences.edit();
                edit.putLong(timePreferences.settingsPromptTimeKey, currentTimeMillis);
                edit.apply();
            } else if (System.currentTimeMillis() > promptTime + 10) {
                getCommonRepository().adManager.showAd(2, this);
                return;
            }
        }
        showInfoDialog();
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List perms) {
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
        // Permissions that can still show a rationale are skipped. The first one that cannot opens
        // the app-settings dialog and ends the loop, so at most one dialog opens per callback.
        for (String perm : (List<String>) perms) {
            if (helper.shouldShowRequestPermissionRationale(perm)) {
                continue;
            }
            // Permission was permanently denied: send the user to the app settings
            AppSettingsDialog appSettingsDialog = new AppSettingsDialog.Builder(this).build();
            appSettingsDialog.show();
            break;
        }
    }

    /**
     * Code 0 applies the wallpaper, 1 runs the screen-saver toggle and 2 opens settings; any other
     * code does nothing. Codes 0 and 2 match those passed to showAd in onClick and
     * maybeShowPrompt.
     */
    public final void dispatchAction(int actionType) {
        if (actionType == 0) {
            setLiveWallpaper();
        } else if (actionType == 1) {
            methodRequiresPermission();
        } else if (actionType != 2) {
        } else {
            showInfoDialog();
        }
    }

    /**
     * Returns the inherited repository, or throws UninitializedPropertyAccessException if it is
     * unset. The throw null after that call can never be reached, because the call always throws.
     */
    public final CommonRepository getCommonRepository() {
        CommonRepository commonRepository = this.commonRepository;
        if (commonRepository != null) {
            return commonRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
        throw null;
    }
}
