/*
 * Inflates the widget settings screen and keeps the preview image that the config activities feed
 * each clock frame into.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.prilavex.swissclock.R;

/**
 * Binding of layout/widget_config.xml, the widget settings screen: the image that shows the live
 * preview of the widget's clock.
 */
public final class WidgetConfigBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView previewImage;

    public WidgetConfigBinding(FrameLayout rootView, ImageView previewImage) {
        this.rootView = rootView;
        this.previewImage = previewImage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static WidgetConfigBinding inflate(LayoutInflater inflater) {
        // There is no parent because the WidgetConfig activities pass getRoot() straight to
        // setContentView. previewImage is not null-checked, so a layout without that id leaves it
        // null.
        View root = inflater.inflate(R.layout.widget_config, null, false);
        return new WidgetConfigBinding((FrameLayout) root, root.findViewById(R.id.previewImage));
    }
}
