package app.di;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AppComponent {
  public final module.AppModule appModule;

  public final appcontext.ContextHolder applicationContextHolder;

  public final AppComponent self = this;

  public final Provider sharedPreferences;
  public final Provider preferenceWrapper;
  public final Provider nConfig;
  public final Provider adsFactory;
  public final Provider appUpdateReviewManager;
  public final Provider adConfigBuilder;
  public final Provider adProviderFactory;
  public final Provider speakManager;
  public final Provider typefaceManager;
  public final Provider clockHands;
  public final Provider clockUtil;
  public final Provider analogClockOne;
  public final Provider analogClockTwo;
  public final Provider analogClockThree;
  public final Provider analogClockFour;
  public final Provider analogClockFive;
  public final Provider analogClockSix;
  public final Provider adsManagerBundle;
  public final Provider userSubscriptions;
  public final Provider billingClient;

  public AppComponent(
          module.AppModule appModule,
          appcontext.ContextHolder applicationContextHolder) {
    this.appModule = appModule;
    this.applicationContextHolder = applicationContextHolder;

    // The numbers select the binding built by LazyProvider.
    this.sharedPreferences = DoubleCheck.provider(new LazyProvider(this, 2));
    this.preferenceWrapper = DoubleCheck.provider(new LazyProvider(this, 1));
    this.nConfig = DoubleCheck.provider(new LazyProvider(this, 0));
    this.adsFactory = DoubleCheck.provider(new LazyProvider(this, 4));
    this.appUpdateReviewManager = DoubleCheck.provider(new LazyProvider(this, 5));
    this.adConfigBuilder = DoubleCheck.provider(new LazyProvider(this, 7));
    this.adProviderFactory = DoubleCheck.provider(new LazyProvider(this, 6));
    this.speakManager = DoubleCheck.provider(new LazyProvider(this, 8));
    this.typefaceManager = DoubleCheck.provider(new LazyProvider(this, 9));
    this.clockHands = DoubleCheck.provider(new LazyProvider(this, 10));
    this.clockUtil = DoubleCheck.provider(new LazyProvider(this, 11));
    this.analogClockOne = DoubleCheck.provider(new LazyProvider(this, 12));
    this.analogClockTwo = DoubleCheck.provider(new LazyProvider(this, 13));
    this.analogClockThree = DoubleCheck.provider(new LazyProvider(this, 14));
    this.analogClockFour = DoubleCheck.provider(new LazyProvider(this, 15));
    this.analogClockFive = DoubleCheck.provider(new LazyProvider(this, 16));
    this.analogClockSix = DoubleCheck.provider(new LazyProvider(this, 17));
    this.adsManagerBundle = DoubleCheck.provider(new LazyProvider(this, 3));
    this.userSubscriptions = DoubleCheck.provider(new LazyProvider(this, 18));
    this.billingClient = DoubleCheck.provider(new LazyProvider(this, 19));
  }
}
