package fragment;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.clock.ui.BaseMainActivity;

import databinding.ActivityMainBinding;

/**
 * Back on the main screen closes the drawer when it is open, and otherwise leaves the app.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final BaseMainActivity activity;

    public BackPressCallback(BaseMainActivity activity) {
        // true enables the callback from the start, so it takes every back press on the main
        // screen.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        DrawerLayout drawerLayout = ((ActivityMainBinding) activity.getBinding()).drawerLayout;
        // START follows layout direction, so this matches a drawer on the left in LTR and on the
        // right in RTL.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            // Finishing bypasses the default back handling, which this enabled callback consumes.
            activity.finish();
        }
    }
}
