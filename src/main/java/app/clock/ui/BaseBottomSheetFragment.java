/*
 * Base bottom-sheet dialog fragment with the same binding lifecycle as the plain binding fragment:
 * createBinding supplies the view, and onDestroyView drops the reference. onCreate applies the
 * BottomSheetDialogTheme style. When the view is created, the sheet is forced to its expanded
 * state, and then the subclass hooks run in a fixed order: initState, setupViews, bindListeners.
 */
package app.clock.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBottomSheetFragment<B extends ViewBinding> extends BottomSheetDialogFragment {
    public ViewBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is built, so it belongs in
        // onCreate rather than in any view callback.
        setStyle(DialogFragment.STYLE_NORMAL, com.prilavex.swissclock.R.style.BottomSheetDialogTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        ViewBinding binding = createBinding(layoutInflater, viewGroup);
        this.binding = binding;
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        BottomSheetDialog sheetDialog;
        BottomSheetBehavior behavior = null;
        Intrinsics.checkNotNullParameter(view, "view");
        // getDialog is null when the fragment is not shown as a dialog, and a dialog of another
        // type is ignored. In both cases behavior stays null and expansion is simply skipped.
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            sheetDialog = (BottomSheetDialog) dialog;
        } else {
            sheetDialog = null;
        }
        if (sheetDialog != null) {
            behavior = sheetDialog.getBehavior();
        }
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // State is prepared first and views are set up next, so listeners are attached only after
        // the views are in their initial state.
        initState();
        setupViews();
        bindListeners();
    }

    public abstract ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup);

    public abstract void initState();

    public abstract void setupViews();

    public abstract void bindListeners();
}
