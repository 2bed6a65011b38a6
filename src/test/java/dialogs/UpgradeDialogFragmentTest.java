package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.StandInStore;
import com.prilavex.swissclock.ui.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import databinding.ActivityMainBinding;
import databinding.PurchaseBinding;
import status.PurchaseStatus;

/**
 * The upgrade from the main screen's upgrade button: with the store stand-in's defaults the sheet shows no
 * price and a buy leaves the app unpaid; with a product and a purchase the test adds, the price
 * shows, the purchase is acknowledged and the app turns premium.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogFragmentTest {
    private static final String SIX = "com.prilavex.swissclock.sixdoller";

    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void setUp() {
        StandInStore.reset();
    }

    /** Opens the main screen and taps its upgrade button (past the 500 ms double-tap guard). */
    private UpgradeDialogFragment openSheet() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ActivityMainBinding) main.getBinding()).btnUpgradeToPro.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (UpgradeDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(UpgradeDialogFragment.class.getSimpleName());
    }

    private PurchaseBinding buyClick(UpgradeDialogFragment sheet) {
        PurchaseBinding binding = (PurchaseBinding) sheet.binding;
        binding.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return binding;
    }

    @Test
    public void storeDefaultsShowNoPriceAndABuyLeavesTheAppUnpaid() {
        UpgradeDialogFragment sheet = openSheet();
        assertEquals("", buyClick(sheet).buyButton.getText().toString());
        assertFalse(main.getCommonRepository().isPremium());
    }

    @Test
    public void addedProductShowsItsPriceAndItsPurchaseMakesTheAppPremium() throws Exception {
        StandInStore.addProduct(SIX, BillingClient.ProductType.INAPP, "Pro", "Pro", "No ads", "$5.99");
        UpgradeDialogFragment sheet = openSheet();
        assertEquals("$5.99", ((PurchaseBinding) sheet.binding).buyButton.getText().toString());
        StandInStore.addPurchase(SIX, "token-six", false);
        buyClick(sheet);
        assertTrue(main.getCommonRepository().isPremium());
        assertEquals(PurchaseStatus.PURCHASED, sheet.viewModel.purchaseStateLive.getValue());
        // The acknowledgement runs on an IO thread and answers on the main looper.
        for (int i = 0; i < 50 && !StandInStore.getPurchases().get(0).isAcknowledged(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(StandInStore.getPurchases().get(0).isAcknowledged());
    }

    /** A restart (a new language, or after a restore): the new screen is created, then the old one is destroyed. */
    @Test
    public void aBuyAfterTheMainScreenRestartsMakesTheAppPremium() {
        StandInStore.addProduct(SIX, BillingClient.ProductType.INAPP, "Pro", "Pro", "No ads", "$5.99");
        ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class).setup();
        UpgradeDialogFragment sheet = openSheet();
        old.pause().stop().destroy();
        StandInStore.addPurchase(SIX, "token-six", false);
        buyClick(sheet);
        assertTrue(main.getCommonRepository().isPremium());
    }

    @Test
    public void theSheetIsBackAfterARotationAndClosesOntoTheNewScreen() {
        openSheet();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        main = screen.get();
        UpgradeDialogFragment sheet = (UpgradeDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(UpgradeDialogFragment.class.getSimpleName());
        assertTrue(sheet.getDialog().isShowing());
        main.getCommonRepository().preferenceAccessor.setPurchased(true);
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((ActivityMainBinding) main.getBinding()).btnUpgradeToPro.getVisibility());
    }
}
