/*
 * Creates view models for a class it is asked for. create finds the class's position in
 * VIEW_MODELS, builds a ProviderModule on the component, and takes the provider at the same
 * position from a parallel array. The two lists must keep the same order and length. Each call
 * builds a new ProviderModule.
 */
package app.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.prilavex.swissclock.viewmodels.AnalogClockFiveViewModel;
import com.prilavex.swissclock.viewmodels.AnalogClockFourViewModel;
import com.prilavex.swissclock.viewmodels.AnalogClockOneViewModel;
import com.prilavex.swissclock.viewmodels.AnalogClockSixViewModel;
import com.prilavex.swissclock.viewmodels.AnalogClockThreeViewModel;
import com.prilavex.swissclock.viewmodels.AnalogClockTwoViewModel;
import com.prilavex.swissclock.viewmodels.ChangePositionViewModel;
import com.prilavex.swissclock.viewmodels.InAppViewModel;
import com.prilavex.swissclock.viewmodels.ScreenSaverViewModel;

import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

/**
 * The factory the app's screens and pages give their view model lazies: it creates the nine view
 * models through ProviderModule, each with the application and the app's shared objects.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * The view model classes in the order of ProviderFactory's indexes.
     */
    public static final List<Class<? extends ViewModel>> VIEW_MODELS = Arrays.asList(
            AnalogClockFiveViewModel.class, AnalogClockFourViewModel.class,
            AnalogClockOneViewModel.class, AnalogClockSixViewModel.class,
            AnalogClockThreeViewModel.class, AnalogClockTwoViewModel.class,
            ChangePositionViewModel.class, InAppViewModel.class, ScreenSaverViewModel.class);

    public final AppComponent component;

    public ViewModelFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // indexOf compares classes with equals, so only the nine exact classes match, and a
        // subclass is rejected.
        int index = VIEW_MODELS.indexOf(modelClass);
        if (index < 0) {
            throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
        }
        ProviderModule viewModels = new ProviderModule(component);
        // Same order as VIEW_MODELS. For example, index 2 is AnalogClockOneViewModel in both.
        Provider[] providers = {viewModels.analogClockFiveViewModel, viewModels.analogClockFourViewModel,
                viewModels.analogClockOneViewModel, viewModels.analogClockSixViewModel, viewModels.analogClockThreeViewModel,
                viewModels.analogClockTwoViewModel, viewModels.changePositionViewModel, viewModels.inAppViewModel,
                viewModels.screenSaverViewModel};
        // The cast fails with ClassCastException if the two lists ever fall out of step.
        return modelClass.cast(providers[index].get());
    }
}
