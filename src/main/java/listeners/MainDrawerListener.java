package listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.prilavex.swissclock.ui.MainActivity;

import databinding.ActivityMainBinding;

/**
 * The main screen's drawer is locked closed and opened from the bar's menu button. While it is
 * open it can be swiped shut; once closed it is locked again.
 */
public final class MainDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final MainActivity activity;

    public MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The drawer is unlocked only while open, so a swipe can close it but no swipe can open it.
     */
    @Override
    public final void onDrawerOpened(View drawerView) {
        ((ActivityMainBinding) activity.getBinding()).drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Locking again on close keeps edge swipes from opening the drawer.
     */
    @Override
    public final void onDrawerClosed(View drawerView) {
        ((ActivityMainBinding) activity.getBinding()).drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
