/*
 * Builds the battery-optimisation activity through setup, clicks its OK button and expects the
 * activity to be finishing.
 */
package com.prilavex.swissclock.activity;

import static org.junit.Assert.assertTrue;

import com.prilavex.swissclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The battery-optimisation screen closes on OK. */
@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizActivityTest {

    @Test
    public void okClosesTheScreen() {
        // setup runs create, start and resume, so the layout holding btnOk is inflated.
        BatteryOptimizActivity screen = Robolectric.buildActivity(BatteryOptimizActivity.class).setup().get();
        screen.findViewById(R.id.btnOk).performClick();
        assertTrue(screen.isFinishing());
    }
}
