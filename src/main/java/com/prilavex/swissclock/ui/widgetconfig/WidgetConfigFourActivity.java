package com.prilavex.swissclock.ui.widgetconfig;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.prilavex.swissclock.viewmodels.AnalogClockFourViewModel;

import app.coroutines.DispatchLambda;
import app.di.ViewModelFactory;

import base.BaseActivity;

import databinding.WidgetConfigBinding;

import util.TrigUtil;

/**
 * Settings screen of the clock Four widget, opened by a tap on the widget (action
 * widget_setting_action, extra appWidgetId): it shows the live preview of that clock.
 */
public final class WidgetConfigFourActivity extends BaseActivity {
    public AnalogClockFourViewModel viewModel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = WidgetConfigBinding.inflate(getLayoutInflater());
        setContentView(requireBinding().getRoot());
        viewModel = new ViewModelProvider(this, new ViewModelFactory(TrigUtil.generatedComponent(this))).get(AnalogClockFourViewModel.class);
        // DispatchLambda case 13 puts each frame into the preview image.
        viewModel.getFrame().observe(this, new DispatchLambda(this, 13)::invoke);
        viewModel.initClock();
    }
}
