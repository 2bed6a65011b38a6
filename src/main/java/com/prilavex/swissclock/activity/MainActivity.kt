/*
 * Hosts the clock gallery, where a pager of clock faces lets the user set the current clock as a
 * live wallpaper or as a screensaver, open settings, or open a side menu. Taps on the action
 * button, menu picks and widget intents first offer an interstitial ad to users who have not
 * bought the app; the ad callback onAdFinished then resumes the action by request code 0 or 1.
 * Screensaver state lives in Prefs under "screensaverclock" and "screensaverenable" and is checked
 * against the running ScreenService. A rewarded ad follows the activity's lifecycle, and EventBus
 * delivers purchase confirmations while the activity is registered.
 */
package com.prilavex.swissclock.activity

import android.Manifest
import android.app.ActivityManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.prilavex.swissclock.AppSwissClocks
import com.prilavex.swissclock.R
import com.prilavex.swissclock.service.AnalogClockFiveService
import com.prilavex.swissclock.service.AnalogClockFourService
import com.prilavex.swissclock.service.AnalogClockOnesService
import com.prilavex.swissclock.service.AnalogClockSixService
import com.prilavex.swissclock.service.AnalogClockThreeService
import com.prilavex.swissclock.service.AnalogClockTwoService
import com.prilavex.swissclock.service.ScreenService

import clocks.app.core.adapter.ClockPagerAdapter
import clocks.app.core.ads.AdCallback
import clocks.app.core.base.BaseActivity
import clocks.app.core.base.PurchaseOkListener
import clocks.app.core.base.SideMenuListener
import clocks.app.core.dialog.BatteryOptimizationDialog
import clocks.app.core.dialog.SettingDialogFragment
import clocks.app.core.dialog.SideMenuDialog
import clocks.app.core.dialog.WallpaperScreenSaverDialog
import clocks.app.core.event.PurchaseUpdateEvent
import clocks.app.core.event.ScreensaverEvent
import clocks.app.core.listener.OnActionSelectedListener
import clocks.app.core.prefs.Prefs
import clocks.app.core.util.common.helper.PermissionUtils

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the click listener, rewarded-ad listener, EasyPermissions callback and interstitial
 * callback, so every one of these flows ends up in methods of this one activity.
 */
class MainActivity : BaseActivity(R.layout.activity_main),
    View.OnClickListener,
    RewardedVideoAdListener,
    EasyPermissions.PermissionCallbacks,
    AdCallback {


    /**
     * Kept so that showSettingDialog can dismiss the dialog of the previous instance before it
     * adds a new one.
     */
    private var settingDialog: SettingDialogFragment? = null
    /**
     * Created in setup and null before that; onPause, onResume and onDestroy forward the lifecycle
     * to it, and closing it triggers a reload.
     */
    private var rewardedAd: RewardedVideoAd? = null
    /**
     * Page parsed from a numeric intent action; it goes back to DEFAULT_PAGE when parsing fails.
     */
    private var pendingPage = DEFAULT_PAGE

    /**
     * The rewarded ad and the interstitial listener are wired up before onNewIntent runs, because
     * a widget intent may show an interstitial at once.
     */
    override fun setup() {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this)
        rewardedAd?.rewardedVideoAdListener = this
        AppSwissClocks.core?.run {
            mcAdMob?.adListener = this@MainActivity
        }
        loadRewardedAd()
        fab.setOnClickListener(this)
        vpClocks.adapter = ClockPagerAdapter(this, supportFragmentManager)
        dotsIndicator.setViewPager(vpClocks)
        // Handles the launching intent with the same code as later intents, so a widget or page
        // action also works on a cold start.
        onNewIntent(intent)

        //Banner Ad
        if (!Prefs.getBoolean("appPurchase", false)) {
            // mediationAds picks the banner builder: 1 builds the plain ad and 2 the mediation ad;
            // any other value shows no banner.
            AppSwissClocks.core?.run {
                mcAdMob?.apply {
                    when (mediationAds) {
                        1 -> buildAd(this@MainActivity, frHomeBanner, frFbHomeBanner)
                        2 -> buildMediationAd(this@MainActivity, frHomeBanner, frFbHomeBanner)
                    }
                }
            }
            AppSwissClocks.core?.mcAdMob?.isInterstitialReady()
        }

        //Request ignore battery optimization
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val packageName = packageName
        // isIgnoringBatteryOptimizations needs API 23; the prompt is skipped once the user has
        // dismissed it for good through the pref.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!powerManager.isIgnoringBatteryOptimizations(packageName) && !Prefs.getBoolean("prefKeyBatteryOptimization", false))
                BatteryOptimizationDialog(this).show()
        }
    }

    override fun setupBottomBar() {
        setSupportActionBar(bottomAppBar)
    }

    /**
     * Requests an ad only while none is loaded, so calling this from setup and again on close
     * never stacks requests; it does nothing while rewardedAd is null.
     */
    private fun loadRewardedAd() = rewardedAd?.run {
        if (!isLoaded) {
            loadAd(
                "YOUR_REWARDED_VIDEO_AD_UNIT_ID",
                AdRequest.Builder().build()
            )
        }
    }

    //Set live wallpaper
    private fun setLiveWallpaper() {
        // The pager index picks which wallpaper service to preselect.
        val position = vpClocks.currentItem
        try {
            val liveWallpaperIntent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            // Checks that some activity handles the change-live-wallpaper intent, so startActivity
            // cannot fail with no handler.
            if (liveWallpaperIntent.resolveActivity(
                    AppSwissClocks.appContext().packageManager
                ) != null
            ) {
                // Pages 0 to 5 map one to one to the six clock services; any other page starts the
                // picker with no component preselected.
                if (position == 0) {
                    liveWallpaperIntent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(
                            AppSwissClocks.appContext(),
                            AnalogClockOnesService::class.java
                        )
                    )
                } else if (position == 1) {
                    liveWallpaperIntent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(
                            AppSwissClocks.appContext(),
                            AnalogClockTwoService::class.java
                        )
                    )
                } else if (position == 2) {
                    liveWallpaperIntent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(
                            AppSwissClocks.appContext(),
                            AnalogClockThreeService::class.java
                        )
                    )
                } else if (position == 3) {
                    liveWallpaperIntent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(
                            AppSwissClocks.appContext(),
                            AnalogClockFourService::class.java
                        )
                    )
                } else if (position == 4) {
                    liveWallpaperIntent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(
                            AppSwissClocks.appContext(),
                            AnalogClockFiveService::class.java
                        )
                    )
                } else if (position == 5) {
                    liveWallpaperIntent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(
                            AppSwissClocks.appContext(),
                            AnalogClockSixService::class.java
                        )
                    )
                }
                startActivity(liveWallpaperIntent)
            } else {
                // When the direct picker is missing, falls back to the general live wallpaper
                // chooser, and to an error toast when that is missing too.
                val liveWallpaperIntentOther = Intent()
                liveWallpaperIntentOther.action = WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER
                if (liveWallpaperIntentOther.resolveActivity(
                        AppSwissClocks.appContext().packageManager
                    ) != null
                ) {
                    startActivity(liveWallpaperIntentOther)
                } else {
                    Toast.makeText(
                        AppSwissClocks.appContext(),
                        getString(R.string.wallpaperSetActionError),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure while building or starting the intent ends in the same error toast as
            // when no picker exists.
            e.printStackTrace()
            Toast.makeText(
                AppSwissClocks.appContext(),
                getString(R.string.wallpaperSetActionError),
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    //Method for screensaver activation or deactivation
    @AfterPermissionGranted(666)
    fun methodRequiresPermission() {
        // Runs again through @AfterPermissionGranted(666) once READ_PHONE_STATE is granted. When
        // the current page is already the screensaver clock and ScreenService is running, the
        // screensaver is turned off; otherwise it is turned on for the current page.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            val prefs = Prefs
            // -1 means that no clock is the screensaver, so it never matches a pager index.
            val clockIndex = prefs.getInt("screensaverclock", -1)
            val isSameClockSelected = clockIndex == vpClocks.currentItem
            // If the selected clock is already the screensaver clock
            if (isSameClockSelected) {
                // Check if screensaver already running
                val manager =
                    getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                var serviceIsRunning = false
                // Searches every running service for ScreenService by class name to learn whether
                // the screensaver is active.
                for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (ScreenService::class.java.name == service.service.className) {
                        serviceIsRunning = true
                        break
                    }
                }
                // Disable screensaver if is enabled service
                if (serviceIsRunning) {
                    // Clears both keys before stopping, so the prefs never point at a screensaver
                    // that is switched off.
                    prefs.putInt(
                        "screensaverclock",
                        -1
                    )
                    prefs.putBoolean(
                        "screensaverenable",
                        false
                    )
                    // Below Android Q the service is stopped directly; from Q onward a
                    // ScreensaverEvent is posted instead, and whatever receives it ends the
                    // screensaver.
                    if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                        stopService(Intent(this, ScreenService::class.java))
                    } else {
                        EventBus.getDefault().post(
                            ScreensaverEvent(
                                "screensaver",
                                true
                            )
                        )
                    }
                    showSnackbar(getString(R.string.msg_screensaver_removed))
                    return
                }
            }
            // Enable screensaver if is disabled service
            if (!isSameClockSelected) {
                // For a different clock, the service is started only when it is not running
                // already; the prefs below still switch the screensaver to the new page.
                val manager =
                    getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                var serviceIsRunning = false
                for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (ScreenService::class.java.name == service.service.className) {
                        serviceIsRunning = true
                        break
                    }
                }
                if (!serviceIsRunning) {
                    PermissionUtils.startScreenService(
                        this,
                        "screensaver"
                    )
                }
            } else {
                // Reached when the current page is already saved but ScreenService is not running,
                // for example after it was killed, so it is started again.
                PermissionUtils.startScreenService(
                    this,
                    "screensaver"
                )
            }
            // Saves the current page as the screensaver clock, which makes the next press on this
            // same page turn the screensaver off.
            prefs.putInt(
                "screensaverclock",
                vpClocks.currentItem
            )
            prefs.putBoolean(
                "screensaverenable",
                true
            )
            val msgSuccess =
                getString(R.string.msg_screensaver_success)
            showSnackbar(msgSuccess)
        } else {
            val devicePermissionText = getString(R.string.permission)
            // Request code 666 must match the @AfterPermissionGranted value so the method runs
            // again after a grant.
            EasyPermissions.requestPermissions(
                this,
                devicePermissionText,
                666,
                Manifest.permission.READ_PHONE_STATE
            )
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    /**
     * Only permanent denial leads to the system settings; an ordinary denial does nothing, and the
     * next tap asks again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Send the user to the app settings when a permission was denied for good
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }


    /**
     * The snackbar is anchored to the coordinator layout and tinted colorYellow.
     */
    private fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(coordinatorLayoutMain, message, Snackbar.LENGTH_SHORT)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorYellow))
        snackbar.show()
    }

    private fun showWallpaperScreenSaverDialog() {
        try {
            // The dialog reports which button was pressed: the wallpaper button goes to
            // setLiveWallpaper and the screensaver button to the permission-guarded method; other
            // ids are ignored.
            WallpaperScreenSaverDialog(
                vpClocks.currentItem,
                object : OnActionSelectedListener {
                    override fun onActionSelected(actionId: Int) {
                        if (actionId == R.id.btnsetwallpaper) {
                            setLiveWallpaper()
                        } else if (actionId == R.id.btnSetScreensaver) {
                            methodRequiresPermission()
                        }
                    }
                }
            ).run {
                val ft = supportFragmentManager.beginTransaction()
                ft.add(this, "setWallpaperScreenSaverDialog")
                // Allows the commit after onSaveInstanceState, so a callback that arrives late,
                // such as the end of an ad, still shows the dialog.
                ft.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
        }
    }

    private fun showSettingDialog() {
        try {
            // Dismisses any earlier settings dialog first, so repeated taps or widget intents
            // leave only one on screen.
            settingDialog?.dialog?.dismiss()
            settingDialog = SettingDialogFragment()
            val ft = supportFragmentManager.beginTransaction()
            ft.add(settingDialog!!, "settingDialog")
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    override fun onClick(view: View) {

        // Every click is ignored while isAdReady() returns false.
        if (!isAdReady()) return

        when (view) {
            // Users who have not bought the app see a ready interstitial first, and
            // onAdFinished(0) opens the dialog later; buyers, or a missing or unready ad, open the
            // dialog at once.
            fab -> if (!Prefs.getBoolean("appPurchase", false)) {
                AppSwissClocks.core?.mcAdMob?.run {
                    if (isInterstitialReady()) {
                        AppSwissClocks.core?.mcAdMob?.showInterstitial(0)
                        return
                    }
                }
                showWallpaperScreenSaverDialog()
            } else showWallpaperScreenSaverDialog()
        }


    }

    /**
     * Delivered on the main thread while the activity is registered; isRestore picks the restore
     * message over the new-purchase message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PurchaseUpdateEvent) {
        val isPurchase = event.isRestore
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_purchase, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutParams = WindowManager.LayoutParams()
        dialog.window?.let { layoutParams.copyFrom(it.attributes) }
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = layoutParams
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Not cancelable, so only the OK button, with its PurchaseOkListener, closes the dialog.
        dialog.setCancelable(false)
        val dialogTvMessagePurchase =
            dialogView.findViewById<AppCompatTextView>(R.id.dialog_tvMessagePurchase)
        dialogTvMessagePurchase.text =
            if (isPurchase) getString(R.string.msg_restore_pro_success) else getString(R.string.msg_pro_success)
        val btnOk = dialogView.findViewById<MaterialButton>(R.id.btnOk)
        btnOk.setOnClickListener(
            PurchaseOkListener(
                this
            )
        )
        dialog.show()
    }

    /**
     * Only the close event matters; load failures are not retried here, and the next close or
     * setup asks again.
     */
    override fun onRewardedVideoAdLoaded() {}
    override fun onRewardedVideoAdOpened() {}
    override fun onRewardedVideoStarted() {}
    override fun onRewardedVideoCompleted() {}
    override fun onRewarded(rewardItem: RewardItem) {}
    override fun onRewardedVideoAdLeftApplication() {}
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {}

    /**
     * Asks for the next ad as soon as one closes, so one is ready when it is needed.
     */
    override fun onRewardedVideoAdClosed() {
        loadRewardedAd()
    }


    /**
     * Fills the bottom app bar, set as the action bar in setupBottomBar, from menu_setting.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
            R.menu.menu_setting, menu
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Returns false while isAdReady() is false, so the selection is left unhandled.
        if (!isAdReady()) return false

        when (item.itemId) {
            // Follows the same interstitial gate as the action button, with request code 1 leading
            // to the settings dialog.
            R.id.menusetting -> if (!Prefs.getBoolean("appPurchase", false)) {
                AppSwissClocks.core?.mcAdMob?.run {
                    if (isInterstitialReady()) {
                        AppSwissClocks.core?.mcAdMob?.showInterstitial(1)
                        return true
                    }
                }
                showSettingDialog()
            } else showSettingDialog()
            else -> {
                // Any item other than menusetting opens the side menu.
                SideMenuDialog(SideMenuListener(this)).show(
                    supportFragmentManager,
                    "sideMenuDialog"
                )
            }
        }

        return true
    }

    override fun onPause() {
        super.onPause()
        if (rewardedAd != null) {
            rewardedAd?.pause(this)
        }

    }

    override fun onResume() {
        super.onResume()

        if (rewardedAd != null) {
            rewardedAd?.resume(this)
        }

        // onResume runs many times per instance, so the check stops EventBus from failing on a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        rewardedAd?.destroy(this)
        // Registration happens in onResume but is undone only here, so events also arrive while
        // the activity is paused.
        EventBus.getDefault().unregister(this)
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The widget action is compared without regard to case and leads to the settings dialog
        // through the same interstitial gate; any other action is read as a page number.
        if (intent != null && intent.action != null && intent.action!!.equals(
                "widget_setting_action",
                true
            )
        )
            if (!Prefs.getBoolean("appPurchase", false)) {
                AppSwissClocks.core?.mcAdMob?.run {
                    if (isInterstitialReady()) {
                        AppSwissClocks.core?.mcAdMob?.showInterstitial(1)
                        return
                    }
                }
                showSettingDialog()
            } else showSettingDialog()
        else if (intent != null && intent.action != null) {
            try {
                val selectedClock = intent.action
                if (selectedClock != null && !TextUtils.isEmpty(selectedClock)) {
                    // An action of "3" scrolls to page 3 and opens the picker with
                    // AnalogClockFourService preselected; a non-numeric action such as the
                    // launcher's MAIN makes parseInt throw.
                    pendingPage = Integer.parseInt(selectedClock)
                    vpClocks.setCurrentItem(pendingPage, true)
                    setLiveWallpaper()
                }
            } catch (e: Exception) {
                // A failed parse resets the saved page and leaves the pager and wallpaper alone.
                pendingPage = DEFAULT_PAGE
            }
        }

    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions, which calls the grant or denial callbacks and
        // runs the annotated method again.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    // Continues the action that was waiting for the interstitial: 0 opens the wallpaper dialog, 1 the settings
    override fun onAdFinished(requestCode: Int) {
        // Request codes other than 0 and 1 are ignored.
        if (requestCode == 0) {
            showWallpaperScreenSaverDialog()
        } else if (requestCode == 1) {
            showSettingDialog()
        }
    }


    /**
     * The starting page index, also used again when an intent action cannot be parsed.
     */
    companion object {
        const val DEFAULT_PAGE = 0
    }
}
