/*
 * Holds the AppComponent and one InstanceProvider, made by passing a ModuleProvider, which creates
 * RetainedLifecycleHolder objects, through CachedProvider.of.
 */
package app.di;

public final class ReviewComponent implements
        retained.RetainedInjector,
        access.RetainedAccess,
        access.RetainedLifecycleAccess,
        marker.ComponentMarker {
  public final AppComponent appModule;

  public final ReviewComponent self = this;

  public final provision.InstanceProvider reviewManagerProvider;

  public ReviewComponent(AppComponent appModule) {
    this.appModule = appModule;
    this.reviewManagerProvider = provision.CachedProvider.of(new ModuleProvider());
  }
}
