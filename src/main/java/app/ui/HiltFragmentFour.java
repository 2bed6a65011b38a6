package app.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.clock.ui.BaseBindingFragment;
import app.di.AppComponent;
import app.di.ViewModelFactory;

import util.TrigUtil;

/**
 * Base of a clock page: takes the app's component from the application and creates the page's
 * view model with the app's view model factory.
 */
public abstract class HiltFragmentFour<B extends ViewBinding> extends BaseBindingFragment<B> {
    public volatile AppComponent component;
    public final Object componentLock = new Object();

    public final AppComponent generatedComponent() {
        // Double-checked locking. Because the field is volatile, at most one component is published.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = TrigUtil.generatedComponent(requireContext());
                }
            }
        }
        return this.component;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelFactory(generatedComponent());
    }
}
