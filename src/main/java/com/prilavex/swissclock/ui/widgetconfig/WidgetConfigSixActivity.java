package com.prilavex.swissclock.ui.widgetconfig;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.prilavex.swissclock.viewmodels.AnalogClockSixViewModel;

import app.coroutines.DispatchLambda;
import app.di.ViewModelFactory;

import base.BaseActivity;

import databinding.WidgetConfigBinding;

import util.TrigUtil;

/**
 * Settings screen of the clock Six widget, opened by a tap on the widget (action
 * widget_setting_action, extra appWidgetId): it shows the live preview of that clock.
 */
public final class WidgetConfigSixActivity extends BaseActivity {
    public AnalogClockSixViewModel viewModel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = WidgetConfigBinding.inflate(getLayoutInflater());
        setContentView(requireBinding().getRoot());
        viewModel = new ViewModelProvider(this, new ViewModelFactory(TrigUtil.generatedComponent(this))).get(AnalogClockSixViewModel.class);
        // DispatchLambda case 15 puts each frame into the preview image.
        viewModel.getFrame().observe(this, new DispatchLambda(this, 15)::invoke);
        viewModel.initClock();
    }
}
