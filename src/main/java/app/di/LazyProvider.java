package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.ads.o5_2;
import com.google.android.gms.internal.ads.t9_2;
import com.prilavex.swissclock.AppSwissClocks;
import com.prilavex.swissclock.R;

import guard.ProvisionChecks;

import java.util.ArrayList;

import merged.UpdateComponent;

/**
 * One class serves twenty bindings, picked by providerId, so a single provider type can back every
 * app-wide field.
 */
public final class LazyProvider implements provision.InstanceProvider {
  public final AppComponent appModule;

  public final int providerId;

  public LazyProvider(AppComponent appModule, int providerId) {
    this.appModule = appModule;
    this.providerId = providerId;
  }

  // Builds the binding selected by providerId.
  @Override
  public final Object get() {
    // Ids must match the numbers AppComponent passes; an id with no case reaches the default and
    // throws.
    switch (providerId) {
      case 0:
        {
          AppComponent component = appModule;
          // Case 0 depends on case 1, which depends on case 2, so the preferences chain resolves
          // bottom up.
          prefs.PreferenceStore preferenceStore = (prefs.PreferenceStore) component.preferenceWrapper.get();
          return new config.NConfig(preferenceStore);
        }
      case 1:
        {
          AppComponent component = appModule;
          SharedPreferences preferences = (SharedPreferences) component.sharedPreferences.get();
          return new prefs.PreferenceStore(preferences);
        }
      case 2:
        {
          AppComponent component = appModule;
          Context context = component.applicationContextHolder.context;
          // Fails here, before any use, if the context holder was given no context.
          ProvisionChecks.checkProvided(context);
          // Mode 0 is private mode; the file is named after the package.
          SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
          return sharedPreferences;
        }
      case 3:
        {
          AppComponent component = appModule;
          // Pulling each dependency through its provider makes the bundle share the same
          // singletons as every other consumer.
          app.ads.ConsentManager consentManager = (app.ads.ConsentManager) component.adsFactory.get();
          review.AppUpdateReviewManager reviewManager = (review.AppUpdateReviewManager) appModule.appUpdateReviewManager.get();
          ads.AdProvider adProvider = (ads.AdProvider) appModule.adProviderFactory.get();
          prefs.PreferenceStore preferenceStore = (prefs.PreferenceStore) appModule.preferenceWrapper.get();
          config.NConfig nConfig = (config.NConfig) appModule.nConfig.get();
          tools.SpeakManager speakManager = (tools.SpeakManager) appModule.speakManager.get();
          tools.TypefaceManager typefaceManager = (tools.TypefaceManager) appModule.typefaceManager.get();
          clocks.ClockHands clockHands = (clocks.ClockHands) appModule.clockHands.get();
          tools.ClockUtil clockUtil = (tools.ClockUtil) appModule.clockUtil.get();
          clocks.AnalogClockOne analogClockOne = (clocks.AnalogClockOne) appModule.analogClockOne.get();
          clocks.AnalogClockTwo analogClockTwo = (clocks.AnalogClockTwo) appModule.analogClockTwo.get();
          clocks.AnalogClockThree analogClockThree = (clocks.AnalogClockThree) appModule.analogClockThree.get();
          clocks.AnalogClockFour analogClockFour = (clocks.AnalogClockFour) appModule.analogClockFour.get();
          clocks.AnalogClockFive analogClockFive = (clocks.AnalogClockFive) appModule.analogClockFive.get();
          clocks.AnalogClockSix analogClockSix = (clocks.AnalogClockSix) appModule.analogClockSix.get();
          return new base.DependencyBundle(consentManager, reviewManager, adProvider, preferenceStore, nConfig,
              speakManager, typefaceManager, clockHands, clockUtil, analogClockOne, analogClockTwo,
              analogClockThree, analogClockFour, analogClockFive, analogClockSix);
        }
      case 4:
        {
          AppComponent component = appModule;
          module.AppModule module = component.appModule;
          Context context = component.applicationContextHolder.context;
          ProvisionChecks.checkProvided(context);
          return base.Factories.provideConsentManager(module, context);
        }
      case 5:
        {
          AppComponent component = appModule;
          Context context = component.applicationContextHolder.context;
          ProvisionChecks.checkProvided(context);
          review.AppUpdateReviewManager manager = new review.AppUpdateReviewManager();
          // Falls back to the given context if no application context is available.
          Context applicationContext = context.getApplicationContext();
          Context reviewContext = applicationContext == null ? context : applicationContext;
          playreview.ReviewClient reviewClient = new playreview.ReviewClient(reviewContext);
          manager.reviewManager = new t9_2(reviewClient);
          UpdateComponent updateComponent;
          // The update component is created once and shared.
          synchronized (update.UpdateSupport.class) {
            if (update.UpdateSupport.component == null) {
              o5_2 componentBuilder = new o5_2(0);
              Context applicationContext1 = context.getApplicationContext();
              Context updateContext = applicationContext1 != null ? applicationContext1 : context;
              componentBuilder.c = new modules.ContextBinding(updateContext, 4);
              update.UpdateSupport.component = componentBuilder.n();
            }
            updateComponent = update.UpdateSupport.component;
          }
          update.UpdateManager updateManager = (update.UpdateManager) ((lazy.LazyValue) updateComponent.managerProvider).get();
          manager.updateManager = updateManager;
          // The manager may have no update manager; the listener is registered only when one
          // exists.
          if (updateManager != null) {
            updateManager.registerListener(new review.InstallStateListener(manager));
          }
          return manager;
        }
      case 6:
        {
          AppComponent component = appModule;
          Context context = component.applicationContextHolder.context;
          ProvisionChecks.checkProvided(context);
          adconfig.AdConfig adConfig = (adconfig.AdConfig) appModule.adConfigBuilder.get();
          app.ads.ConsentManager consentManager = (app.ads.ConsentManager) appModule.adsFactory.get();
          return new ads.AdProvider(context, adConfig, consentManager);
        }
      case 7:
        {
          AppComponent component = appModule;
          Context context = component.applicationContextHolder.context;
          ProvisionChecks.checkProvided(context);
          // Colours and drawables are read once here and stored in the config, so later theme
          // changes do not reach it.
          int textColor = update.UpdateSupport.getColor(context, R.color.colorBlack);
          int backgroundColor = update.UpdateSupport.getColor(context, R.color.colorWhite);
          Drawable buttonBackground = compat.ResourceCompat.getDrawable(context, R.drawable.bg_ads_button);
          Drawable adBackground = compat.ResourceCompat.getDrawable(context, R.drawable.bg_ads);
          // Placeholder unit ids are passed as literal strings.
          return new adconfig.AdConfig("YOUR_AD_UNIT_ID_1",
              "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_3",
              "YOUR_AD_UNIT_ID_4", textColor, backgroundColor, buttonBackground, adBackground, "YOUR_UNIT_ID_1",
              "YOUR_UNIT_ID_2", "YOUR_UNIT_ID_3");
        }
      case 8:
        {
          AppComponent component = appModule;
          Context context = component.applicationContextHolder.context;
          ProvisionChecks.checkProvided(context);
          config.NConfig nConfig = (config.NConfig) appModule.nConfig.get();
          return new tools.SpeakManager(context, nConfig);
        }
      case 9:
        {
          AppComponent component = appModule;
          Context context = component.applicationContextHolder.context;
          ProvisionChecks.checkProvided(context);
          return new tools.TypefaceManager(context);
        }
      case 10:
        {
          AppComponent component = appModule;
          config.NConfig nConfig = (config.NConfig) component.nConfig.get();
          return new clocks.ClockHands(nConfig);
        }
      case 11:
        {
          // Takes no dependencies, yet is still cached as a single shared instance.
          return new tools.ClockUtil();
        }
      case 12:
        {
          AppComponent component = appModule;
          config.NConfig nConfig = (config.NConfig) component.nConfig.get();
          tools.TypefaceManager typefaceManager = (tools.TypefaceManager) appModule.typefaceManager.get();
          clocks.ClockHands clockHands = (clocks.ClockHands) appModule.clockHands.get();
          return new clocks.AnalogClockOne(nConfig, typefaceManager, clockHands);
        }
      case 13:
        {
          AppComponent component = appModule;
          config.NConfig nConfig = (config.NConfig) component.nConfig.get();
          tools.TypefaceManager typefaceManager = (tools.TypefaceManager) appModule.typefaceManager.get();
          clocks.ClockHands clockHands = (clocks.ClockHands) appModule.clockHands.get();
          return new clocks.AnalogClockTwo(nConfig, typefaceManager, clockHands);
        }
      case 14:
        {
          AppComponent component = appModule;
          config.NConfig nConfig = (config.NConfig) component.nConfig.get();
          tools.TypefaceManager typefaceManager = (tools.TypefaceManager) appModule.typefaceManager.get();
          clocks.ClockHands clockHands = (clocks.ClockHands) appModule.clockHands.get();
          return new clocks.AnalogClockThree(nConfig, typefaceManager, clockHands);
        }
      case 15:
        {
          AppComponent component = appModule;
          config.NConfig nConfig = (config.NConfig) component.nConfig.get();
          tools.TypefaceManager typefaceManager = (tools.TypefaceManager) appModule.typefaceManager.get();
          clocks.ClockHands clockHands = (clocks.ClockHands) appModule.clockHands.get();
          return new clocks.AnalogClockFour(nConfig, typefaceManager, clockHands);
        }
      case 16:
        {
          AppComponent component = appModule;
          config.NConfig nConfig = (config.NConfig) component.nConfig.get();
          tools.TypefaceManager typefaceManager = (tools.TypefaceManager) appModule.typefaceManager.get();
          clocks.ClockHands clockHands = (clocks.ClockHands) appModule.clockHands.get();
          return new clocks.AnalogClockFive(nConfig, typefaceManager, clockHands);
        }
      case 17:
        {
          AppComponent component = appModule;
          config.NConfig nConfig = (config.NConfig) component.nConfig.get();
          tools.TypefaceManager typefaceManager = (tools.TypefaceManager) appModule.typefaceManager.get();
          clocks.ClockHands clockHands = (clocks.ClockHands) appModule.clockHands.get();
          return new clocks.AnalogClockSix(nConfig, typefaceManager, clockHands);
        }
      case 18:
        {
          AppComponent component = appModule;
          Context context = component.applicationContextHolder.context;
          ProvisionChecks.checkProvided(context);
          SharedPreferences preferences = (SharedPreferences) appModule.sharedPreferences.get();
          adconfig.AdConfig adConfig = (adconfig.AdConfig) appModule.adConfigBuilder.get();
          // The cast assumes the held context is the application object itself; any other context
          // throws ClassCastException.
          AppSwissClocks application = (AppSwissClocks) context;
          // The names in this list are passed to the ad manager as a fixed list of activity names.
          String[] activityNames = {"SplashActivity"};
          collections.ArrayCollection names = new collections.ArrayCollection(activityNames, true);
          ArrayList list = new ArrayList<>(names);
          return new app.ads.AppOpenAdManager(application, adConfig, preferences, list);
        }
      case 19:
        {
          AppComponent component = appModule;
          Context context = component.applicationContextHolder.context;
          ProvisionChecks.checkProvided(context);
          products.ProductType productType = products.ProductType.INAPP;
          // Product ids are passed in this order; dependent code may rely on it.
          ArrayList list = new ArrayList<>();
          list.add("com.prilavex.swissclock.twodoller");
          list.add("com.prilavex.swissclock.fordoller");
          list.add("com.prilavex.swissclock.sixdoller");
          list.add("com.prilavex.swissclock.eightdoller");
          list.add("com.prilavex.swissclock.tendoller");
          list.add("com.prilavex.swissclock.rich");
          // The first argument is false and all products are of type INAPP.
          purchase.PurchaseConfig purchaseConfig = new purchase.PurchaseConfig(false, productType, list);
          return new billing.BillingManager(context, purchaseConfig);
        }
      default:
        {
          int id = providerId;
          // Reaching here means an id was wired with no matching case.
          throw new AssertionError(id);
        }
    }
  }
}
