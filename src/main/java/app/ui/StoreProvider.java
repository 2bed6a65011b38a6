/*
 * Produces the ViewModelStore in which ViewModelLazy keeps and finds the view model. invoke
 * forwards to getOwnerStore, which resolves the owner through the lazy and returns that owner's
 * store.
 */
package app.ui;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the ViewModelStore of the lazily resolved store owner.
public final class StoreProvider extends Lambda implements Function0 {
    /**
     * All switch cases fall through to default, so the index never changes which store is
     * returned.
     */
    public final int index;
    public final Lazy ownerLazy;

    public StoreProvider(Lazy lazyValue, int index) {
        super(0);
        this.index = index;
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
                return getOwnerStore();
        }
    }

    public final ViewModelStore getOwnerStore() {
        Lazy lazyValue = this.ownerLazy;
        switch (this.index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                // Throws ClassCastException if the lazy yields something that is not a
                // ViewModelStoreOwner.
                return ((ViewModelStoreOwner) lazyValue.getValue()).getViewModelStore();
        }
    }
}
