/*
 * Lets the user resize the clock and recentre it, writing each change straight to shared
 * preferences and redrawing the ViewClock preview, which reads them back through the reloaded
 * settings. onCreate must run first: it fetches the repository, wires the seek bar and buttons,
 * and subscribes to the view model's per-second updates. The size preference stores a percentage,
 * while the seek bar holds that value minus 50. Leaving the screen posts a SettingsChangeEvent so
 * other EventBus subscribers pick up the new values.
 */
package com.prilavex.swissclock.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prilavex.swissclock.R;
import com.prilavex.swissclock.viewmodels.ChangePositionViewModel;
import com.prilavex.swissclock.widget.ViewClock;

import app.coroutines.DispatchLambda;
import app.di.AppComponent;
import app.di.ViewModelFactory;
import databinding.ChangePositionBinding;
import event.SettingsChangeEvent;
import prefs.PreferenceAccessor;
import repository.CommonRepository;
import util.TrigUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Moves and sizes the clock: the clock is dragged on the ViewClock, the seek bar sets its size
 * and the two centre buttons put it back in the middle of one axis.
 */
public final class ChangePositionActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public ChangePositionViewModel viewModel;
    public ChangePositionBinding binding;
    /**
     * Set in onCreate from the app component; every listener below reads preferences and settings
     * through it.
     */
    public CommonRepository commonRepository;

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar starts at 50 percent, so progress 0 stores 50 and progress 50 stores the default
        // 100.
        int sizePercent = progress + 50;
        PreferenceAccessor preferenceAccessor = commonRepository.preferenceAccessor;
        SharedPreferences.Editor edit = preferenceAccessor.preferences.edit();
        edit.putInt(preferenceAccessor.clockSizePercentKey, sizePercent);
        edit.apply();
        // The clock draws from the settings, so they are read again before the redraw.
        commonRepository.settings.reload();
        ((ViewClock) binding.clock).invalidate();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The repository must be fetched before the seek bar listener is attached, since
        // onProgressChanged uses it.
        AppComponent component = TrigUtil.generatedComponent(this);
        this.commonRepository = (CommonRepository) component.commonRepository.get();
        binding = ChangePositionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ((ViewClock) binding.clock).setImageCreated(true);
        // The view model posts the second once per second from a background dispatcher; LiveData
        // delivers it on the main thread, where DispatchLambda case 2 redraws the clock, since it
        // touches views.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(component)).get(ChangePositionViewModel.class);
        viewModel.position.observe(this, new DispatchLambda(this, 2)::invoke);
        ((AppCompatSeekBar) binding.clockSizeSeekBar).setOnSeekBarChangeListener(this);
        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) binding.clockSizeSeekBar;
        SharedPreferences sharedPreferences = commonRepository.preferenceAccessor.preferences;
        // Inverse of onProgressChanged: a missing size defaults to 100 percent, giving progress
        // 50.
        appCompatSeekBar.setProgress(sharedPreferences.getInt(commonRepository.preferenceAccessor.clockSizePercentKey, 100) - 50);
        RelativeLayout relativeLayout = (RelativeLayout) binding.getRoot();
        int defaultColor = ContextCompat.getColor(this, R.color.colorBlackDark);
        // The preview uses the saved background colour, or dark black when none is stored.
        relativeLayout.setBackgroundColor(sharedPreferences.getInt("backgroundcolor", defaultColor));
        ((AppCompatImageButton) binding.btnCenterHorizontal).setOnClickListener(this);
        ((AppCompatImageButton) binding.btnCenterVertical).setOnClickListener(this);
        ((FloatingActionButton) binding.fbDone).setOnClickListener(this);
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        // Subscribers are told once on pause rather than on each change, and this also covers
        // leaving through Done.
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String positionKey;
        PreferenceAccessor preferenceAccessor = commonRepository.preferenceAccessor;
        Integer viewId;
        if (view != null) {
            viewId = Integer.valueOf(view.getId());
        } else {
            viewId = null;
        }
        // Each centre button picks the preference key for its axis; any other view, or a null one,
        // falls to the else branch.
        if (viewId != null && viewId.intValue() == R.id.btnCenterHorizontal) {
            positionKey = preferenceAccessor.clockPositionXKey;
        } else {
            if (viewId != null && viewId.intValue() == R.id.btnCenterVertical) {
                positionKey = preferenceAccessor.clockPositionYKey;
            } else if (viewId == null || viewId.intValue() != R.id.fbDone) {
                ((ViewClock) binding.clock).invalidate();
                return;
            } else {
                // Done closes the screen as Back would, which runs onPause and so posts the
                // settings event.
                onBackPressed();
                ((ViewClock) binding.clock).invalidate();
                return;
            }
        }
        SharedPreferences.Editor edit = preferenceAccessor.preferences.edit();
        // Zero on one axis is the centred value; the other axis keeps its stored position, so both
        // buttons together centre the clock fully.
        edit.putFloat(positionKey, 0.0f);
        edit.apply();
        // Same reload-then-redraw order as the size change.
        commonRepository.settings.reload();
        ((ViewClock) binding.clock).invalidate();
    }
}
