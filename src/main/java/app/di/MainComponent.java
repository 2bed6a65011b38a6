/*
 * Holds the AppComponent, in the field appModule, and the AdsComponent for the fragment and panel
 * injector interfaces it implements under FragmentScope.
 */
package app.di;

import panels.SixthPanelInjector;

public final class MainComponent implements
        fragments.FirstFragmentInjector,
        fragments.SecondFragmentInjector,
        panels.FirstPanelInjector,
        panels.SecondPanelInjector,
        panels.ThirdPanelInjector,
        panels.FourthPanelInjector,
        panels.FifthPanelInjector,
        SixthPanelInjector,
        scopes.FragmentScope,
        marker.ComponentMarker {
  public final AppComponent appModule;

  public final AdsComponent adsComponent;

  public MainComponent(
      AppComponent appModule,
      ReviewComponent reviewComponent,
      AdsComponent adsComponent) {
    this.appModule = appModule;
    this.adsComponent = adsComponent;
  }
}
