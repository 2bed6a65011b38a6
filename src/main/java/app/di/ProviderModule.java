/*
 * Creates nine ProviderFactory objects over one AppComponent, each fixed to one index from 0 to 8.
 * The factories do not cache, so every get() on a field returns a new view model.
 */
package app.di;

/**
 * The providers of the nine view models, one per ProviderFactory index; ViewModelFactory builds
 * one for each view model it creates.
 */
public final class ProviderModule {
  public final ProviderFactory analogClockFiveViewModel;
  public final ProviderFactory analogClockFourViewModel;
  public final ProviderFactory analogClockOneViewModel;
  public final ProviderFactory analogClockSixViewModel;
  public final ProviderFactory analogClockThreeViewModel;
  public final ProviderFactory analogClockTwoViewModel;
  public final ProviderFactory changePositionViewModel;
  public final ProviderFactory inAppViewModel;
  public final ProviderFactory screenSaverViewModel;

  public ProviderModule(
      AppComponent appComponent) {
    // Each field name must agree with ProviderFactory's switch; index 0 builds
    // AnalogClockFiveViewModel, so reordering these indexes would hand out the wrong view model
    // type.
    this.analogClockFiveViewModel = new ProviderFactory(appComponent, 0);
    this.analogClockFourViewModel = new ProviderFactory(appComponent, 1);
    this.analogClockOneViewModel = new ProviderFactory(appComponent, 2);
    this.analogClockSixViewModel = new ProviderFactory(appComponent, 3);
    this.analogClockThreeViewModel = new ProviderFactory(appComponent, 4);
    this.analogClockTwoViewModel = new ProviderFactory(appComponent, 5);
    this.changePositionViewModel = new ProviderFactory(appComponent, 6);
    this.inAppViewModel = new ProviderFactory(appComponent, 7);
    this.screenSaverViewModel = new ProviderFactory(appComponent, 8);
  }
}
