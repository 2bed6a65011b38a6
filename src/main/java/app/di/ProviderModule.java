package app.di;

public final class ProviderModule implements scopes.ViewModelScope,
        marker.ComponentMarker {
  public final ProviderFactory consentStepOne;
  public final ProviderFactory consentStepTwo;
  public final ProviderFactory consentStepThree;
  public final ProviderFactory consentStepFour;
  public final ProviderFactory consentStepFive;
  public final ProviderFactory consentStepSix;
  public final ProviderFactory consentStepSeven;
  public final ProviderFactory consentStepEight;
  public final ProviderFactory consentStepNine;

  /**
   * reviewComponent is not used; all nine factories draw only on appComponent.
   */
  public ProviderModule(
      AppComponent appComponent,
      ReviewComponent reviewComponent) {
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
