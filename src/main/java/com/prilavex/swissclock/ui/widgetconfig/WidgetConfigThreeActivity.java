package com.prilavex.swissclock.ui.widgetconfig;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.prilavex.swissclock.viewmodels.AnalogClockThreeViewModel;

import app.coroutines.DispatchLambda;
import app.di.ViewModelFactory;

import base.BaseActivity;

import databinding.WidgetConfigBinding;

import util.TrigUtil;

/**
 * Settings screen of the clock Three widget, opened by a tap on the widget (action
 * widget_setting_action, extra appWidgetId): it shows the live preview of that clock.
 */
public final class WidgetConfigThreeActivity extends BaseActivity {
    public AnalogClockThreeViewModel viewModel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = WidgetConfigBinding.inflate(getLayoutInflater());
        setContentView(requireBinding().getRoot());
        viewModel = new ViewModelProvider(this, new ViewModelFactory(TrigUtil.generatedComponent(this))).get(AnalogClockThreeViewModel.class);
        // DispatchLambda case 16 puts each frame into the preview image.
        viewModel.getFrame().observe(this, new DispatchLambda(this, 16)::invoke);
        viewModel.initClock();
    }
}
