/*
 * Shows the battery optimisation layout and closes the screen when its OK button is tapped.
 */
package com.prilavex.swissclock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.prilavex.swissclock.R;

import java.util.HashMap;

public final class BatteryOptimizActivity extends AppCompatActivity {

    /**
     * Maps view ids to views already found, so each lookup after the first reuses the stored view.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_optimization);
        // Cached view lookup
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View okButton = (View) this.viewCache.get(Integer.valueOf(R.id.btnOk));
        // On a miss the view is searched for in the layout and stored under its id.
        if (okButton == null) {
            okButton = this.findViewById(R.id.btnOk);
            this.viewCache.put(Integer.valueOf(R.id.btnOk), okButton);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only finishes this activity; no result is set.
                BatteryOptimizActivity.this.finish();
            }
        });
    }
}
