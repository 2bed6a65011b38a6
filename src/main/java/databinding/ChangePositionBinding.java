/*
 * Inflates the position screen's layout and resolves each child by id at construction. A layout
 * missing any of the five views fails at once with a NullPointerException naming the resource, not
 * later at first use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prilavex.swissclock.R;
import com.prilavex.swissclock.widget.ViewClock;

/**
 * The views of layout activity_change_position: the clock that is dragged, the size bar, the two
 * centre buttons and the done button.
 */
public final class ChangePositionBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ViewClock clock;
    public final AppCompatSeekBar clockSizeSeekBar;
    public final AppCompatImageButton btnCenterHorizontal;
    public final AppCompatImageButton btnCenterVertical;
    public final FloatingActionButton fbDone;

    public ChangePositionBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        // The clock field is looked up under the id clockView. The ids are checked one by one in
        // this order, so only the first missing one is reported.
        clock = required(rootView, R.id.clockView);
        clockSizeSeekBar = required(rootView, R.id.clockSizeSeekBar);
        btnCenterHorizontal = required(rootView, R.id.btnCenterHorizontal);
        btnCenterVertical = required(rootView, R.id.btnCenterVertical);
        fbDone = required(rootView, R.id.fbDone);
    }

    @Override
    public final RelativeLayout getRoot() {
        return rootView;
    }

    public static ChangePositionBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached. The cast throws ClassCastException if the
        // layout's root is not a RelativeLayout.
        return new ChangePositionBinding((RelativeLayout) inflater.inflate(R.layout.activity_change_position, null, false));
    }

    /**
     * T follows the assigned field, so a view of the wrong type fails at that assignment with
     * ClassCastException.
     */
    private static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
