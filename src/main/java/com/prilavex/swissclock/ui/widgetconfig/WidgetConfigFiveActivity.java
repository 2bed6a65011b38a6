package com.prilavex.swissclock.ui.widgetconfig;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.prilavex.swissclock.viewmodels.AnalogClockFiveViewModel;

import app.coroutines.DispatchLambda;
import app.di.ViewModelFactory;

import base.BaseActivity;

import databinding.WidgetConfigBinding;

import util.TrigUtil;

/**
 * Settings screen of the clock Five widget, opened by a tap on the widget (action
 * widget_setting_action, extra appWidgetId): it shows the live preview of that clock.
 */
public final class WidgetConfigFiveActivity extends BaseActivity {
    public AnalogClockFiveViewModel viewModel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be stored before requireBinding() is called on the next line.
        binding = WidgetConfigBinding.inflate(getLayoutInflater());
        setContentView(requireBinding().getRoot());
        // The provider keeps one view model per screen across configuration changes; the factory
        // builds it from the app component.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(TrigUtil.generatedComponent(this))).get(AnalogClockFiveViewModel.class);
        // DispatchLambda case 12 puts each frame into the preview image.
        viewModel.getFrame().observe(this, new DispatchLambda(this, 12)::invoke);
        // The clock starts only after the observer is registered. LiveData passes frames only
        // while this screen is at least started.
        viewModel.initClock();
    }
}
