/*
 * Produces the ViewModelProvider.Factory that ViewModelLazy uses to create a view model. invoke
 * forwards to getFactory, which first asks the owner yielded by the lazy for its default factory
 * and turns to the stored fragment's default factory only when the owner has none. The fragments
 * pass themselves both as the fragment and through the lazy, so both lookups reach the same
 * getDefaultViewModelProviderFactory.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the owner's factory, falling back to the fragment's default factory.
public final class FactoryProvider extends Lambda implements Function0 {
    /**
     * All switch cases fall through to default, so this value never changes which factory is
     * returned.
     */
    public final int index;
    public final Fragment ownerDefault;
    public final Lazy ownerLazy;

    public FactoryProvider(Fragment fragment, Lazy lazyValue, int index) {
        super(0);
        this.index = index;
        this.ownerDefault = fragment;
        this.ownerLazy = lazyValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                return getFactory();
        }
    }

    public final ViewModelProvider.Factory getFactory() {
        Fragment fragment = this.ownerDefault;
        Lazy lazyValue = this.ownerLazy;
        switch (this.index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                // The first getValue runs the owner lambda; later calls reuse the cached owner.
                ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) lazyValue.getValue();
                HasDefaultViewModelProviderFactory extrasOwner = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
                if (extrasOwner != null) {
                    ViewModelProvider.Factory defaultViewModelProviderFactory = extrasOwner.getDefaultViewModelProviderFactory();
                    // A null default factory is skipped rather than returned, so the fragment
                    // fallback is tried next.
                    if (defaultViewModelProviderFactory != null) {
                        return defaultViewModelProviderFactory;
                    }
                }
                ViewModelProvider.Factory fallbackFactory = fragment.getDefaultViewModelProviderFactory();
                // Throws with a message naming defaultViewModelProviderFactory if the fragment
                // returns null, so ViewModelLazy never receives a null factory.
                Intrinsics.checkNotNullExpressionValue(fallbackFactory, "defaultViewModelProviderFactory");
                return fallbackFactory;
        }
    }
}
