/*
 * Supplies the six pages of a ViewPager2: createFragment builds a fresh fragment for the position
 * it is given, and getItemCount fixes how many positions the pager asks for.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.DetailFragment;
import app.ui.HistoryFragment;
import app.ui.ReportFragment;
import app.ui.ScanFragment;
import app.ui.SearchFragment;
import app.ui.SettingsFragment;

/**
 * The main screen's pages: page N shows clock N + 1, the same clock as wallpaper, widget and
 * screen saver number N + 1.
 */
public final class ClockPagerAdapter extends FragmentStateAdapter {

    public ClockPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        // Each position gets its own fragment class, from 0 to 4 in the order of the cases.
        switch (position) {
            case 0:
                return new ScanFragment();
            case 1:
                return new SearchFragment();
            case 2:
                return new SettingsFragment();
            case 3:
                return new HistoryFragment();
            case 4:
                return new DetailFragment();
            // Position 5, and any position outside the cases, gets the report page.
            default:
                return new ReportFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Positions run 0 to 5, so this count and the switch above must change together.
        return 6;
    }
}
