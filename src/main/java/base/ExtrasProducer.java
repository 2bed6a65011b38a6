package base;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the creation extras of an activity's view model lazy: the activity's default ones.
 */
public final class ExtrasProducer implements Function0 {
    public final ComponentActivity activity;
    public final int id;

    public ExtrasProducer(ComponentActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // Read from the activity on each call, so the extras carry its intent's current arguments.
        return activity.getDefaultViewModelCreationExtras();
    }
}
