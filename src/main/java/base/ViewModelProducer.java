package base;

import androidx.activity.ComponentActivity;

import app.di.ViewModelFactory;

import kotlin.jvm.functions.Function0;

import util.TrigUtil;

/**
 * Supplies an activity's view model lazy: id 3 gives the activity's ViewModelStore, id 2 the
 * factory that creates the app's view models.
 */
public final class ViewModelProducer implements Function0 {
    public final ComponentActivity activity;
    public final int id;

    public ViewModelProducer(ComponentActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        if (id == 3) {
            return activity.getViewModelStore();
        }
        // Every id other than 3 gets a new factory on each call, built from the activity's
        // component.
        return new ViewModelFactory(TrigUtil.generatedComponent(activity));
    }
}
