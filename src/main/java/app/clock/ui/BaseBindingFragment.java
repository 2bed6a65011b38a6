package app.clock.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragment.BaseFragment;

import binding.ViewBinding;

import checks.Checks;

/**
 * Base fragment backed by a binding. A subclass supplies the binding and two hooks, which run
 * after the view is created.
 */
public abstract class BaseBindingFragment<B extends ViewBinding> extends BaseFragment {
    public ViewBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Checks.checkNotNullParameter(layoutInflater, "inflater");
        ViewBinding binding = createBinding(layoutInflater, viewGroup);
        this.binding = binding;
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public final void onDestroyView() {
        this.called = true;
        // The binding is dropped with the view, so it stays null until the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view) {
        Checks.checkNotNullParameter(view, "view");
        // Only initState and setupViews run here; unlike the bottom sheet, there is no
        // bindListeners step.
        initState();
        setupViews();
    }

    public abstract ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup);

    public abstract void initState();

    public abstract void setupViews();
}
