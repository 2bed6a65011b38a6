/*
 * Holds the main screen's views in final fields so the screen reaches each one without a lookup.
 * The binding finds nothing itself: whoever constructs it passes every view, and getRoot hands
 * back the coordinator given as rootView. Once built, the set of views cannot change.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.prilavex.swissclock.dotindicator.DotIndicator;

/**
 * The views of layout activity_main that the main screen uses (BaseMainActivity looks them up and
 * builds this binding). mainContent is the root coordinator itself.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final BottomAppBar bottomAppBar;
    public final MaterialButton btnClockLanguage;
    public final MaterialButton btnClockSettings;
    public final MaterialButton btnContactUs;
    public final MaterialButton btnFeedback;
    public final MaterialButton btnMainScreenSaver;
    public final MaterialButton btnMainSetWallpaper;
    public final MaterialButton btnShareOnSocialMedia;
    public final MaterialButton btnUpgradeToPro;
    public final CoordinatorLayout mainContent;
    public final DotIndicator dotsIndicator;
    /**
     * BackPressCallback and MainDrawerListener read this through getBinding() to check, close and
     * lock the start drawer.
     */
    public final DrawerLayout drawerLayout;
    public final FrameLayout frHomeBanner;
    public final View viewMenu;
    public final ViewPager2 vpClocks;

    /**
     * Each argument is stored as given and not checked, so a null view is kept and fails only when
     * used. Eight MaterialButton parameters follow one another, so two swapped arguments still
     * compile but wire a tap to the wrong button; keep calls in this exact order.
     */
    public ActivityMainBinding(CoordinatorLayout rootView, BottomAppBar bottomAppBar,
                               MaterialButton btnClockLanguage, MaterialButton btnClockSettings,
                               MaterialButton btnContactUs, MaterialButton btnFeedback,
                               MaterialButton btnMainScreenSaver, MaterialButton btnMainSetWallpaper,
                               MaterialButton btnShareOnSocialMedia, MaterialButton btnUpgradeToPro,
                               CoordinatorLayout mainContent, DotIndicator dotsIndicator,
                               DrawerLayout drawerLayout, FrameLayout frHomeBanner, View viewMenu,
                               ViewPager2 vpClocks) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.btnClockLanguage = btnClockLanguage;
        this.btnClockSettings = btnClockSettings;
        this.btnContactUs = btnContactUs;
        this.btnFeedback = btnFeedback;
        this.btnMainScreenSaver = btnMainScreenSaver;
        this.btnMainSetWallpaper = btnMainSetWallpaper;
        this.btnShareOnSocialMedia = btnShareOnSocialMedia;
        this.btnUpgradeToPro = btnUpgradeToPro;
        this.mainContent = mainContent;
        this.dotsIndicator = dotsIndicator;
        this.drawerLayout = drawerLayout;
        this.frHomeBanner = frHomeBanner;
        this.viewMenu = viewMenu;
        this.vpClocks = vpClocks;
    }

    /**
     * Narrows ViewBinding's View return type to CoordinatorLayout, so callers get the coordinator
     * without a cast.
     */
    @Override
    public final CoordinatorLayout getRoot() {
        return rootView;
    }
}
