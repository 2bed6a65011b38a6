package app.di;

/**
 * The providers of the nine view models, one per ProviderFactory index; ViewModelFactory builds
 * one for each view model it creates.
 */
public final class ProviderModule {
  public final ProviderFactory consentStepOne;
  public final ProviderFactory consentStepTwo;
  public final ProviderFactory consentStepThree;
  public final ProviderFactory consentStepFour;
  public final ProviderFactory consentStepFive;
  public final ProviderFactory consentStepSix;
  public final ProviderFactory consentStepSeven;
  public final ProviderFactory consentStepEight;
  public final ProviderFactory consentStepNine;

  public ProviderModule(
      AppComponent appComponent) {
    // Factories are not cached, so each get builds a new view model instance.
    this.consentStepOne = new ProviderFactory(appComponent, 0);
    this.consentStepTwo = new ProviderFactory(appComponent, 1);
    this.consentStepThree = new ProviderFactory(appComponent, 2);
    this.consentStepFour = new ProviderFactory(appComponent, 3);
    this.consentStepFive = new ProviderFactory(appComponent, 4);
    this.consentStepSix = new ProviderFactory(appComponent, 5);
    this.consentStepSeven = new ProviderFactory(appComponent, 6);
    this.consentStepEight = new ProviderFactory(appComponent, 7);
    this.consentStepNine = new ProviderFactory(appComponent, 8);
  }
}
