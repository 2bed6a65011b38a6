/*
 * Holds the application-wide bindings. Each public Provider field wraps a LazyProvider, selected
 * by a number, in Dagger's DoubleCheck, so the first get() builds the object and every later get()
 * returns that same instance. LazyProvider reads these fields to fetch its own dependencies, so
 * the bindings share instances: for example, one WatchConfig serves the hand renderer and all six
 * clock renderers.
 */
package app.di;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AppComponent {
  public final module.AppModule appModule;

  public final appcontext.ContextHolder applicationContextHolder;

  public final AppComponent self = this;

  public final Provider sharedPreferences;
  public final Provider preferenceAccessor;
  public final Provider watchConfig;
  public final Provider consentManager;
  public final Provider appUpdateReviewManager;
  public final Provider adConfig;
  public final Provider adProvider;
  public final Provider timeAnnouncer;
  public final Provider fontLoader;
  public final Provider handRenderer;
  public final Provider bitmapDrawer;
  public final Provider firstClock;
  public final Provider secondClock;
  public final Provider thirdClock;
  public final Provider fourthClock;
  public final Provider fifthClock;
  public final Provider sixthClock;
  public final Provider commonRepository;
  public final Provider appOpenAdManager;
  public final Provider billingManager;

  /**
   * Nothing is built here, because a LazyProvider reads the fields only when get() is called. The
   * assignments therefore need not follow the dependency chain, in which watchConfig needs
   * preferenceAccessor and that needs sharedPreferences. A get() made before the constructor
   * finished would find the later fields still null.
   */
  public AppComponent(
          module.AppModule appModule,
          appcontext.ContextHolder applicationContextHolder) {
    this.appModule = appModule;
    this.applicationContextHolder = applicationContextHolder;

    // The numbers select the binding built by LazyProvider.
    this.sharedPreferences = DoubleCheck.provider(new LazyProvider(this, 2));
    this.preferenceAccessor = DoubleCheck.provider(new LazyProvider(this, 1));
    this.watchConfig = DoubleCheck.provider(new LazyProvider(this, 0));
    this.consentManager = DoubleCheck.provider(new LazyProvider(this, 4));
    this.appUpdateReviewManager = DoubleCheck.provider(new LazyProvider(this, 5));
    // Each number must be the LazyProvider case that builds the type the field's readers cast to;
    // readers cast adConfig.get() to adconfig.AdConfig, which only case 7 returns.
    this.adConfig = DoubleCheck.provider(new LazyProvider(this, 7));
    this.adProvider = DoubleCheck.provider(new LazyProvider(this, 6));
    this.timeAnnouncer = DoubleCheck.provider(new LazyProvider(this, 8));
    this.fontLoader = DoubleCheck.provider(new LazyProvider(this, 9));
    this.handRenderer = DoubleCheck.provider(new LazyProvider(this, 10));
    this.bitmapDrawer = DoubleCheck.provider(new LazyProvider(this, 11));
    this.firstClock = DoubleCheck.provider(new LazyProvider(this, 12));
    this.secondClock = DoubleCheck.provider(new LazyProvider(this, 13));
    this.thirdClock = DoubleCheck.provider(new LazyProvider(this, 14));
    this.fourthClock = DoubleCheck.provider(new LazyProvider(this, 15));
    this.fifthClock = DoubleCheck.provider(new LazyProvider(this, 16));
    this.sixthClock = DoubleCheck.provider(new LazyProvider(this, 17));
    this.commonRepository = DoubleCheck.provider(new LazyProvider(this, 3));
    this.appOpenAdManager = DoubleCheck.provider(new LazyProvider(this, 18));
    this.billingManager = DoubleCheck.provider(new LazyProvider(this, 19));
  }
}
