package callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.prilavex.swissclock.ui.MainActivity;

/**
 * The page transformer of the main screen's clock pager: a page moving out of the centre fades and
 * shrinks a little.
 */
public final class SettingsMenuListener implements ViewPager2.PageTransformer {
    public final MainActivity activity;
    public final int id;

    public SettingsMenuListener(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void transformPage(View page, float position) {
        // Clamped at 1, so pages one width or more away all get scale 0.85 and alpha 0.5; position
        // 0.4 gives scale 0.94, alpha 0.8.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.15f * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * distance);
    }
}
