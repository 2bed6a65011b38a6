/*
 * Holds the AppComponent under the field name appModule and implements two part-injector
 * interfaces.
 */
package app.di;

public final class ApplicationModule implements parts.FirstPartInjector, parts.SecondPartInjector,
        marker.ComponentMarker {
  public final AppComponent appModule;

  public ApplicationModule(AppComponent appModule) {
    this.appModule = appModule;
  }
}
