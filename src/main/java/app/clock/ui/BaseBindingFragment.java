/*
 * Base fragment that owns a ViewBinding for as long as its view exists. onCreateView asks the
 * subclass for a binding through createBinding and returns its root, or null if there is no
 * binding. onViewCreated then runs the subclass hooks, and onDestroyView clears the field.
 * Subclasses should read binding only between those two callbacks.
 */
package app.clock.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingFragment<B extends ViewBinding> extends Fragment {
    public ViewBinding binding;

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
        // Drops the reference once the view is destroyed, because a fragment instance can outlive
        // its view and would otherwise keep the old view tree alive.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only observeLiveData and setupViews run here; unlike the bottom sheet, there is no
        // bindListeners step.
        observeLiveData();
        setupViews();
    }

    public abstract ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup);

    public abstract void observeLiveData();

    public abstract void setupViews();
}
