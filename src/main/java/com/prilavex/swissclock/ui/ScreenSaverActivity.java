package com.prilavex.swissclock.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.prilavex.swissclock.R;
import com.prilavex.swissclock.viewmodels.ScreenSaverViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.coroutines.DispatchLambda;
import app.coroutines.TapTarget;
import app.di.AppComponent;
import app.di.ViewModelFactory;

import clock.overlay.SwipeTouchListener;
import clock.overlay.TapGestureListener;

import databinding.ScreenSaverBinding;

import event.ServiceEvent;

import prefs.PreferenceAccessor;

import repository.CommonRepository;

import swipe.SwipeCallback;

import util.TrigUtil;

/**
 * The full-screen screen saver that WidgetAndScreenSaverService opens when the screen goes off. It
 * shows the frames of ScreenSaverViewModel, the clock stored for the screen saver, on the chosen
 * background. A swipe left or right closes it, a double tap speaks the time, and an incoming call
 * closes it.
 */
public final class ScreenSaverActivity extends AppCompatActivity implements SwipeCallback {

    public ScreenSaverBinding binding;
    public CommonRepository commonRepository;
    public ScreenSaverViewModel viewModel;
    public TapGestureListener tapGestureListener;
    public SwipeTouchListener swipeTouchListener;

    @Override
    public final void onCreate(Bundle bundle) {
        // Window features and flags are set before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display from timing out while the activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From API 27 the activity method replaces the window flag for showing over the lock
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        super.onCreate(bundle);
        // Hides the navigation bar only until the first touch, as no immersive flag is set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        AppComponent component = TrigUtil.generatedComponent(this);
        commonRepository = (CommonRepository) component.commonRepository.get();
        binding = ScreenSaverBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The colour stored under the key the older versions used; black when none was chosen.
        PreferenceAccessor preferenceAccessor = commonRepository.preferenceAccessor;
        binding.getRoot().setBackgroundColor(preferenceAccessor.preferences.getInt("backgroundcolor",
                ContextCompat.getColor(this, R.color.screen_saver_background)));

        // The swipe listener feeds every touch to the tap listener's detector, which reports a
        // double tap.
        tapGestureListener = new TapGestureListener(this, new TapTarget(this, 1));
        swipeTouchListener = new SwipeTouchListener(binding.getRoot(), tapGestureListener.gestureHelper);
        swipeTouchListener.swipeListener = this;

        viewModel = new ViewModelProvider(this, new ViewModelFactory(component)).get(ScreenSaverViewModel.class);
        // LiveData delivers frames only while the activity is at least started, and hands the
        // latest one again after a recreate.
        DispatchLambda showFrame = new DispatchLambda(this, 4);
        viewModel.frame.observe(this, showFrame::invoke);

        // Registers only once, since registering the same subscriber twice fails.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDestroy() {
        // Matches the guarded register; EventBus only logs a warning when an unregistered
        // subscriber is removed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final ScreenSaverBinding getBinding() {
        return binding;
    }

    /**
     * Codes 1 and 2 are swipes to the left and to the right; they close the screen saver.
     */
    @Override
    public final void onSwipe(View view, int direction) {
        // Any other code, such as a vertical swipe, leaves the screen saver open.
        if (direction == 1 || direction == 2) {
            finish();
        }
    }

    /**
     * MAIN mode: finish runs on the main thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ServiceEvent serviceEvent) {
        // Every other service event is ignored here.
        if (serviceEvent == ServiceEvent.INCOMING_CALL) {
            finish();
        }
    }
}
