package com.prilavex.swissclock.viewmodels;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di.AppComponent;
import billing.BillingManager;
import repository.CommonRepository;
import util.TrigUtil;

/**
 * The purchase restore rule, through the view model and the billing manager the app's wiring builds:
 * when billing is ready and the store lists no purchase, premium is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppViewModelTest {

    @Test
    public void restoreWithNoPurchasesClearsPremium() {
        StandInStore.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppComponent component = TrigUtil.generatedComponent(app);
        CommonRepository repository = (CommonRepository) component.commonRepository.get();
        InAppViewModel viewModel = new InAppViewModel(app, (BillingManager) component.billingManager.get(), repository);
        repository.preferenceAccessor.setPurchased(true);
        // A screen that holds the view model as its lifecycle observer, as MainActivity does.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getLifecycle().addObserver(viewModel);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(repository.isPremium());
    }
}
