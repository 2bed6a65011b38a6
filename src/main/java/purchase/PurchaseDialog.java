package purchase;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.prilavex.swissclock.viewmodels.InAppViewModel;

import app.clock.ui.BaseBottomSheetFragment;
import app.coroutines.DispatchLambda;
import app.di.ViewModelFactory;
import billing.Product;
import databinding.PurchaseBinding;
import util.TrigUtil;

/**
 * The upgrade sheet: its buy button shows the price of the offered product (DispatchLambda case 5)
 * and starts the store's purchase flow for it.
 */
public class PurchaseDialog extends BaseBottomSheetFragment<PurchaseBinding> {
    /**
     * Null until initState runs; setupViews and the buy button use it without a check.
     */
    public InAppViewModel viewModel;

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return PurchaseBinding.inflate(layoutInflater, viewGroup);
    }

    @Override
    public final void initState() {
        // The activity's view model: it holds the billing connection and the products it loaded.
        FragmentActivity activity = requireActivity();
        // Scoped to the activity's ViewModelStore, not the fragment's. Every opening of the sheet
        // gets the same instance and its already loaded products.
        viewModel = new ViewModelProvider(activity.getViewModelStore(),
                new ViewModelFactory(TrigUtil.generatedComponent(activity))).get(InAppViewModel.class);
    }

    @Override
    public final void setupViews() {
        // Observed with the view's lifecycle, so updates stop once the sheet's view is destroyed.
        viewModel.productsLive.observe(getViewLifecycleOwner(), new DispatchLambda(this, 5)::invoke);
    }

    @Override
    public final void bindListeners() {
        ((PurchaseBinding) binding).buyButton.setOnClickListener(view -> {
            // The tag is the product case 5 put on the button; without it there is nothing to buy.
            Object product = view.getTag();
            // instanceof also rejects a null tag, so a tap before the products arrive does
            // nothing.
            if (product instanceof Product) {
                viewModel.iapManager.launchPurchaseFlow(requireActivity(), ((Product) product).productId);
            }
        });
    }
}
