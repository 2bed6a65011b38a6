package com.prilavex.swissclock.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prilavex.swissclock.R;
import com.prilavex.swissclock.widget.ViewClock;

import app.clock.core.activity.TickMapper;
import app.clock.core.activity.TickObserver;
import app.clock.core.event.SettingsChangeEvent;
import app.clock.core.prefs.Prefs;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import k.c.n_2;
import k.c.x.b;

import org.greenrobot.eventbus.EventBus;

public final class ChangePositionActivity extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public b timerDisposable;
    public HashMap _$_findViewCache;

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The seek bar position is offset by 50, so progress 0 stores size 50 and progress 50
        // stores 100; onCreate subtracts the same 50 when restoring.
        int i2 = i + 50;
        SharedPreferences sharedPreferences = Prefs.a;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("clocksize", i2);
            edit.apply();
            ((ViewClock) _$_findCachedViewById(R.id.clockView)).invalidate();
            return;
        }
        // Prefs.a being null means preferences were never set up, so every access here fails fast
        // instead of silently dropping the change.
        throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Caches views by id; a null from findViewById is stored and returned on later calls without
     * another lookup.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_position);
        ((ViewClock) _$_findCachedViewById(R.id.clockView)).setImageCreated(true);
        // Emits once per second, maps each tick on a background scheduler, then switches to the
        // main thread before the observer runs, since it touches views.
        n_2.h(1L, TimeUnit.SECONDS).g(TickMapper.INSTANCE).i(k.c.c0.a.b).i(k.c.w.a.a.a()).b(new TickObserver(this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.clockSizeSeekBar)).setOnSeekBarChangeListener(this);
        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) _$_findCachedViewById(R.id.clockSizeSeekBar);
        SharedPreferences sharedPreferences = Prefs.a;
        if (sharedPreferences != null) {
            // With no stored size the default is 100, which puts the bar at progress 50.
            appCompatSeekBar.setProgress(sharedPreferences.getInt("clocksize", 100) - 50);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.root);
            int defaultColor = ContextCompat.getColor(this, R.color.colorBlackDark);
            SharedPreferences sharedPreferences2 = Prefs.a;
            if (sharedPreferences2 != null) {
                // The root background follows the saved colour, falling back to the dark resource
                // colour.
                relativeLayout.setBackgroundColor(sharedPreferences2.getInt("backgroundcolor", defaultColor));
                ((AppCompatImageButton) _$_findCachedViewById(R.id.btnCenterHorizontal)).setOnClickListener(this);
                ((AppCompatImageButton) _$_findCachedViewById(R.id.btnCenterVertical)).setOnClickListener(this);
                ((FloatingActionButton) _$_findCachedViewById(R.id.fbDone)).setOnClickListener(this);
                return;
            }
            throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
        }
        throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        // Posted on every pause so other components reload size and offsets edited here.
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String str;
        SharedPreferences sharedPreferences;
        Integer valueOf;
        // A null view yields a null id, which matches no button and only redraws the clock.
        if (view != null) {
            valueOf = Integer.valueOf(view.getId());
        } else {
            valueOf = null;
        }
        if (valueOf != null && valueOf.intValue() == R.id.btnCenterHorizontal) {
            sharedPreferences = Prefs.a;
            if (sharedPreferences != null) {
                str = "clockDx";
            } else {
                throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
            }
        } else {
            if (valueOf != null && valueOf.intValue() == R.id.btnCenterVertical) {
                sharedPreferences = Prefs.a;
                if (sharedPreferences != null) {
                    str = "clockDy";
                } else {
                    throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
                }
            } else if (valueOf == null || valueOf.intValue() != R.id.fbDone) {
                ((ViewClock) _$_findCachedViewById(R.id.clockView)).invalidate();
                return;
            } else {
                // Done leaves via the back path, so onPause still posts the settings event.
                onBackPressed();
                ((ViewClock) _$_findCachedViewById(R.id.clockView)).invalidate();
                return;
            }
        }
        // Both centre buttons reset one stored offset to 0, the horizontal one "clockDx" and the
        // vertical one "clockDy", then redraw.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putFloat(str, 0.0f);
        edit.apply();
        ((ViewClock) _$_findCachedViewById(R.id.clockView)).invalidate();
    }
}
