package app.di;

public final class AppComponent implements
        ApplicationInjector,
        startup.StartupInjector,
        widgets.FirstWidgetInjector,
        widgets.SecondWidgetInjector,
        widgets.ThirdWidgetInjector,
        widgets.FourthWidgetInjector,
        widgets.FifthWidgetInjector,
        widgets.SixthWidgetInjector,
        receivers.ReceiverInjector,
        access.ApplicationAccess,
        access.ApplicationServiceAccess,
        marker.ComponentMarker {
  public final module.AppModule appModule;

  public final appcontext.ContextHolder applicationContextHolder;

  public final AppComponent self = this;

  public final provision.InstanceProvider sharedPreferences;
  public final provision.InstanceProvider preferenceWrapper;
  public final provision.InstanceProvider nConfig;
  public final provision.InstanceProvider adsFactory;
  public final provision.InstanceProvider appUpdateReviewManager;
  public final provision.InstanceProvider adConfigBuilder;
  public final provision.InstanceProvider adProviderFactory;
  public final provision.InstanceProvider speakManager;
  public final provision.InstanceProvider typefaceManager;
  public final provision.InstanceProvider clockHands;
  public final provision.InstanceProvider clockUtil;
  public final provision.InstanceProvider analogClockOne;
  public final provision.InstanceProvider analogClockTwo;
  public final provision.InstanceProvider analogClockThree;
  public final provision.InstanceProvider analogClockFour;
  public final provision.InstanceProvider analogClockFive;
  public final provision.InstanceProvider analogClockSix;
  public final provision.InstanceProvider adsManagerBundle;
  public final provision.InstanceProvider userSubscriptions;
  public final provision.InstanceProvider billingClient;

  public AppComponent(
          module.AppModule appModule,
          appcontext.ContextHolder applicationContextHolder) {
    this.appModule = appModule;
    this.applicationContextHolder = applicationContextHolder;

    // The numbers select the binding built by LazyProvider.
    this.sharedPreferences = shared.Providers.lazySingleton(this, 2);
    this.preferenceWrapper = shared.Providers.lazySingleton(this, 1);
    this.nConfig = shared.Providers.lazySingleton(this, 0);
    this.adsFactory = shared.Providers.lazySingleton(this, 4);
    this.appUpdateReviewManager = shared.Providers.lazySingleton(this, 5);
    this.adConfigBuilder = shared.Providers.lazySingleton(this, 7);
    this.adProviderFactory = shared.Providers.lazySingleton(this, 6);
    this.speakManager = shared.Providers.lazySingleton(this, 8);
    this.typefaceManager = shared.Providers.lazySingleton(this, 9);
    this.clockHands = shared.Providers.lazySingleton(this, 10);
    this.clockUtil = shared.Providers.lazySingleton(this, 11);
    this.analogClockOne = shared.Providers.lazySingleton(this, 12);
    this.analogClockTwo = shared.Providers.lazySingleton(this, 13);
    this.analogClockThree = shared.Providers.lazySingleton(this, 14);
    this.analogClockFour = shared.Providers.lazySingleton(this, 15);
    this.analogClockFive = shared.Providers.lazySingleton(this, 16);
    this.analogClockSix = shared.Providers.lazySingleton(this, 17);
    this.adsManagerBundle = shared.Providers.lazySingleton(this, 3);
    this.userSubscriptions = shared.Providers.lazySingleton(this, 18);
    this.billingClient = shared.Providers.lazySingleton(this, 19);
  }
}
