/*
 * Base receiver for six analog clock widget providers: on each broadcast it fills the subclass's
 * repository field once, then calls TrigUtil.needsRestart and, when it returns true,
 * TrigUtil.applyRestart. The constructor's widgetIndex picks which subclass this object is cast
 * to, and each inject path uses the shared injected flag and lock in a double-checked pattern. The
 * flag and lock belong to the instance, so injection happens once per receiver object, not once
 * per process.
 */
package app.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.prilavex.swissclock.widgets.AnalogClockFiveWidget;
import com.prilavex.swissclock.widgets.AnalogClockFourWidget;
import com.prilavex.swissclock.widgets.AnalogClockOneWidget;
import com.prilavex.swissclock.widgets.AnalogClockSixWidget;
import com.prilavex.swissclock.widgets.AnalogClockThreeWidget;
import com.prilavex.swissclock.widgets.AnalogClockTwoWidget;


import repository.CommonRepository;

import util.TrigUtil;

/**
 * A subclass passes its index to the constructor, and injectWidget casts this object to the class
 * that index names, so the index and the subclass must match or the cast throws
 * ClassCastException.
 */
public abstract class ClockWidgetReceiver extends AppWidgetProvider {

    // Set once the repository has been injected; checked twice around the lock.
    public volatile boolean injected = false;

    /**
     * Guards only the slow path of injection; reads of injected outside it rely on the field being
     * volatile.
     */
    public final Object lock = new Object();

    // Selects which widget subclass this receiver injects into.
    public final int widgetIndex;
    public ClockWidgetReceiver(int widgetIndex) { super(); this.widgetIndex = widgetIndex; }

    /**
     * The outer unlocked read skips the lock once injection is done, and the inner read stops a
     * thread that waited on the lock from fetching the repository a second time.
     */
    private void injectFiveWidget(Context context)
    {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((AnalogClockFiveWidget) this).repository = ((CommonRepository) TrigUtil.generatedComponent(context).commonRepository.get());
                    // Set only after the field is assigned, so a thread that sees true through the
                    // volatile read also sees the repository.
                    injected = true;
                }
            }
        }
    }

    /**
     * Same double-checked steps as injectFiveWidget, cast to AnalogClockFourWidget.
     */
    private void injectFourWidget(Context context)
    {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((AnalogClockFourWidget) this).repository = ((CommonRepository) TrigUtil.generatedComponent(context).commonRepository.get());
                    injected = true;
                }
            }
        }
    }

    private void injectOneWidget(Context context)
    {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((AnalogClockOneWidget) this).repository = ((CommonRepository) TrigUtil.generatedComponent(context).commonRepository.get());
                    injected = true;
                }
            }
        }
    }

    private void injectSixWidget(Context context)
    {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((AnalogClockSixWidget) this).repository = ((CommonRepository) TrigUtil.generatedComponent(context).commonRepository.get());
                    injected = true;
                }
            }
        }
    }

    private void injectThreeWidget(Context context)
    {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((AnalogClockThreeWidget) this).repository = ((CommonRepository) TrigUtil.generatedComponent(context).commonRepository.get());
                    injected = true;
                }
            }
        }
    }

    /**
     * Maps widgetIndex to a subclass: 0 Five, 1 Four, 2 One, 3 Six, 4 Three, and any other value,
     * negative ones included, Two. A repeat call after success returns at once, since every path
     * first tests injected.
     */
    public final void injectWidget(Context context)
    {
        switch (widgetIndex) {
            case 0:
                injectFiveWidget(context);
                break;
            case 1:
                injectFourWidget(context);
                break;
            case 2:
                injectOneWidget(context);
                break;
            case 3:
                injectSixWidget(context);
                break;
            case 4:
                injectThreeWidget(context);
                break;
            // The Two case is written inline here but follows the same check, lock, recheck,
            // assign, flag order.
            default:
                if (!injected) {
                    synchronized (lock) {
                        if (!injected) {
                            ((AnalogClockTwoWidget) this).repository = ((CommonRepository) TrigUtil.generatedComponent(context).commonRepository.get());
                            injected = true;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Every branch makes the same injectWidget call, so widgetIndex has no effect here beyond what
     * injectWidget does with it; injection always runs before the restart check.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        switch (widgetIndex) {
            case 0:
                injectWidget(context);
                break;
            case 1:
                injectWidget(context);
                break;
            case 2:
                injectWidget(context);
                break;
            case 3:
                injectWidget(context);
                break;
            case 4:
                injectWidget(context);
                break;
            default:
                injectWidget(context);
                break;
        }
        // A placed widget is ticked by the app's service; start it as the main screen does.
        if (TrigUtil.needsRestart(context)) TrigUtil.applyRestart(context);
    }
}
