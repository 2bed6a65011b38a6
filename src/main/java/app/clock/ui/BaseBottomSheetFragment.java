package app.clock.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sheet.SheetDialog;
import sheet.SheetDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import binding.ViewBinding;

import checks.Checks;

/**
 * Base bottom sheet. A subclass supplies the binding, and the sheet runs initState, setupViews and
 * bindListeners in that order once the view exists.
 */
public abstract class BaseBottomSheetFragment<B extends ViewBinding> extends SheetDialogFragment {
    public ViewBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 0, 2132017477");
        }
        // Set in onCreate so that style 0 and the bottom-sheet theme are in place before the
        // dialog is built.
        this.style = 0;
        this.theme = com.prilavex.swissclock.R.style.BottomSheetDialogTheme;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Checks.checkNotNullParameter(layoutInflater, "inflater");
        ViewBinding binding = createBinding(layoutInflater, viewGroup);
        this.binding = binding;
        // When createBinding returns null, no view is created.
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared with the view, so it stays null until the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view) {
        SheetDialog sheetDialog;
        BottomSheetBehavior behavior = null;
        Checks.checkNotNullParameter(view, "view");
        Dialog dialog = this.dialog;
        if (dialog instanceof SheetDialog) {
            sheetDialog = (SheetDialog) dialog;
        } else {
            sheetDialog = null;
        }
        if (sheetDialog != null) {
            if (sheetDialog.behavior == null) {
                // The behavior is created lazily, so the container is ensured before reading it.
                sheetDialog.ensureContainer();
            }
            behavior = sheetDialog.behavior;
        }
        if (behavior != null) {
            behavior.I(3);
        }
        // The hooks run only after the behavior has been set, and always in this order.
        initState();
        setupViews();
        bindListeners();
    }

    public abstract ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup);

    public abstract void initState();

    public abstract void setupViews();

    public abstract void bindListeners();
}
