/*
 * Creates view models by index. Each get() call constructs a new instance, passing the application
 * from the context holder and the CommonRepository taken from AppComponent. Only the view model at
 * index 7 also receives the BillingManager. Because the repository comes through AppComponent's
 * cached provider, every view model built here shares one CommonRepository, and the first call
 * builds it together with the bindings it depends on.
 */
package app.di;

import com.prilavex.swissclock.viewmodels.AnalogClockFiveViewModel;
import com.prilavex.swissclock.viewmodels.AnalogClockFourViewModel;
import com.prilavex.swissclock.viewmodels.AnalogClockOneViewModel;
import com.prilavex.swissclock.viewmodels.AnalogClockSixViewModel;
import com.prilavex.swissclock.viewmodels.AnalogClockThreeViewModel;
import com.prilavex.swissclock.viewmodels.AnalogClockTwoViewModel;
import com.prilavex.swissclock.viewmodels.ChangePositionViewModel;
import com.prilavex.swissclock.viewmodels.InAppViewModel;
import com.prilavex.swissclock.viewmodels.ScreenSaverViewModel;

import javax.inject.Provider;

import repository.CommonRepository;

public final class ProviderFactory implements Provider {
  public final AppComponent component;

  /**
   * Fixed at construction and must be 0 to 8; any other value reaches the default branch and
   * throws AssertionError on get().
   */
  public final int           index;

  public ProviderFactory(AppComponent component, int index) {
    this.component = component;
    this.index = index;
  }

  @Override
  public final Object get() {
    // Indexes 0 to 8 are the nine view models in the order of their class names; ViewModelFactory
    // picks the index by class.
    switch (index) {
      // Gives a new instance per call: requesting index 0 twice yields two
      // AnalogClockFiveViewModel objects that share one CommonRepository.
      case 0: return new AnalogClockFiveViewModel(component.applicationContextHolder.provideApplication(), (CommonRepository) component.commonRepository.get());
      case 1: return new AnalogClockFourViewModel(component.applicationContextHolder.provideApplication(), (CommonRepository) component.commonRepository.get());
      case 2: return new AnalogClockOneViewModel(component.applicationContextHolder.provideApplication(), (CommonRepository) component.commonRepository.get());
      case 3: return new AnalogClockSixViewModel(component.applicationContextHolder.provideApplication(), (CommonRepository) component.commonRepository.get());
      case 4: return new AnalogClockThreeViewModel(component.applicationContextHolder.provideApplication(), (CommonRepository) component.commonRepository.get());
      case 5: return new AnalogClockTwoViewModel(component.applicationContextHolder.provideApplication(), (CommonRepository) component.commonRepository.get());
      case 6: return new ChangePositionViewModel(component.applicationContextHolder.provideApplication(), (CommonRepository) component.commonRepository.get());
      // Java evaluates arguments left to right, so billingManager (LazyProvider id 19) is fetched
      // before the repository.
      case 7: return new InAppViewModel(component.applicationContextHolder.provideApplication(), (billing.BillingManager) component.billingManager.get(), (CommonRepository) component.commonRepository.get());
      case 8: return new ScreenSaverViewModel(component.applicationContextHolder.provideApplication(), (CommonRepository) component.commonRepository.get());
      default: throw new AssertionError(index);
    }
  }
}
