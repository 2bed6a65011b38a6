/*
 * Inflates the full-screen saver layout with no parent and keeps the single image view that the
 * saver updates. The image is checked during inflation, so a missing id fails at once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavex.swissclock.R;

/**
 * The views of layout screen_saver: the full-screen layout and the image that shows the clock
 * frames.
 */
public final class ScreenSaverBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView screenImage;

    public ScreenSaverBinding(ConstraintLayout rootView, AppCompatImageView screenImage) {
        this.rootView = rootView;
        this.screenImage = screenImage;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    public static ScreenSaverBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.screen_saver, null, false);
        // The null check turns a missing view into a NullPointerException that names the resource,
        // rather than a null field that fails later.
        AppCompatImageView screenImage = ViewBindings.findChildViewById(root, R.id.screenImage);
        if (screenImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.screenImage)));
        }
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new ScreenSaverBinding((ConstraintLayout) root, screenImage);
    }
}
