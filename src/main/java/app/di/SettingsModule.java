/*
 * Keeps a reference to the AppComponent, in the field appModule, and implements seven service
 * injector interfaces together with the component marker.
 */
package app.di;

import services.FifthServiceInjector;
import services.SeventhServiceInjector;
import services.SixthServiceInjector;

public final class SettingsModule implements
        services.FirstServiceInjector,
        services.SecondServiceInjector,
        services.ThirdServiceInjector,
        services.FourthServiceInjector,
        FifthServiceInjector,
        SixthServiceInjector,
        SeventhServiceInjector,
        marker.ComponentMarker {
  public final AppComponent appModule;

  /**
   * The constructor only stores the component; no bindings are built here.
   */
  public SettingsModule(AppComponent appModule) {
    this.appModule = appModule;
  }
}
