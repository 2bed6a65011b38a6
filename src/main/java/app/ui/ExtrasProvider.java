/*
 * Produces the CreationExtras that ViewModelLazy hands to the factory when it builds a view model.
 * invoke is the Function0 entry point and only forwards to getExtras. getExtras resolves the owner
 * through the lazy and, if that owner also provides a default factory, returns that owner's
 * default creation extras. Each clock fragment passes a lazy that yields the fragment itself, and
 * an androidx Fragment provides both interfaces, so in practice the extras come from the fragment.
 */
package app.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the default creation extras of the lazily resolved owner, or empty extras.
public final class ExtrasProvider extends Lambda implements Function0 {
    /**
     * Picks a switch branch, but every branch, default included, runs the same lookup, so indexes
     * 0 to 5 all give the same result.
     */
    public final int index;
    /**
     * Read with getValue on each call; the lazy runs its lambda on the first call and returns the
     * cached owner after that.
     */
    public final Lazy ownerLazy;

    public ExtrasProvider(Lazy lazyValue, int index) {
        super(0);
        this.index = index;
        this.ownerLazy = lazyValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // All cases fall through to default, so invoke returns getExtras() for any index.
        switch (this.index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                return getExtras();
        }
    }

    /**
     * The owner is cast to ViewModelStoreOwner first, so a lazy that yields some other type throws
     * ClassCastException here rather than returning empty extras.
     */
    public final CreationExtras getExtras() {
        Lazy lazyValue = this.ownerLazy;
        switch (this.index) {
            case 0: {
                ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) lazyValue.getValue();
                // An owner that does not provide a default factory becomes null here and gets
                // CreationExtras.Empty instead of an exception.
                HasDefaultViewModelProviderFactory extrasOwner = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
                return extrasOwner != null ? extrasOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 1: {
                ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) lazyValue.getValue();
                HasDefaultViewModelProviderFactory extrasOwner = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
                return extrasOwner != null ? extrasOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 2: {
                ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) lazyValue.getValue();
                HasDefaultViewModelProviderFactory extrasOwner = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
                return extrasOwner != null ? extrasOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 3: {
                ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) lazyValue.getValue();
                HasDefaultViewModelProviderFactory extrasOwner = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
                return extrasOwner != null ? extrasOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 4: {
                ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) lazyValue.getValue();
                HasDefaultViewModelProviderFactory extrasOwner = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
                return extrasOwner != null ? extrasOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            // Only index 5, passed by ReportFragment, lands here among the values the fragments
            // use, and it runs the same lookup as the numbered cases.
            default: {
                ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) lazyValue.getValue();
                HasDefaultViewModelProviderFactory extrasOwner = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
                return extrasOwner != null ? extrasOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
        }
    }
}
