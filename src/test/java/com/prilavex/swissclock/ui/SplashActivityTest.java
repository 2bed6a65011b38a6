package com.prilavex.swissclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.StandInStore;

import databinding.ActivityMainBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.CommonRepository;

import util.TrigUtil;

/** The launcher activity leads to the main screen, whose pager holds the six clocks. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Context context;

    @Before
    public void setUp() {
        StandInStore.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the launcher does and follows the splash to the main screen. */
    static MainActivity launch(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void launcherLeadsToTheMainScreenWithItsViewsBound() {
        MainActivity main = launch(context);
        ActivityMainBinding binding = (ActivityMainBinding) main.getBinding();
        assertSame(binding.getRoot(), ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(binding.bottomAppBar, main.findViewById(com.prilavex.swissclock.R.id.bottomAppBar));
        assertEquals(6, binding.vpClocks.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, binding.btnUpgradeToPro.getVisibility());
    }

    @Test
    public void upgradeButtonIsHiddenForAPremiumUser() {
        StandInStore.addPurchase("com.prilavex.swissclock.sixdoller", "token", true);
        repository(context).preferenceAccessor.setPurchased(true);
        MainActivity main = launch(context);
        assertEquals(View.GONE, ((ActivityMainBinding) main.getBinding()).btnUpgradeToPro.getVisibility());
    }

    static CommonRepository repository(Context context) {
        return (CommonRepository) TrigUtil.generatedComponent(context).commonRepository.get();
    }
}
