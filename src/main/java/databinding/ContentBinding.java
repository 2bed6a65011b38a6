/*
 * Inflates one clock page against its parent and keeps its face image, so callers reach the image
 * directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.prilavex.swissclock.R;

/**
 * Binding of layout/content.xml, a clock page: the image that shows the page's clock frame.
 */
public final class ContentBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AppCompatImageView faceImage;

    public ContentBinding(FrameLayout rootView, AppCompatImageView faceImage) {
        this.rootView = rootView;
        this.faceImage = faceImage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent gives the root its layout parameters, while attachToRoot false leaves adding
        // the view to the caller. faceImage is found with findViewById and not checked, so a
        // layout without that id leaves the field null.
        View root = inflater.inflate(R.layout.content, parent, false);
        return new ContentBinding((FrameLayout) root, root.findViewById(R.id.faceImage));
    }
}
