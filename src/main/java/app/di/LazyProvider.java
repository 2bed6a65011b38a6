/*
 * Builds each application-wide object by a numeric id from 0 to 19, reading its dependencies and
 * the Context from the AppComponent it was created with. AppComponent wraps every instance in a
 * caching provider, so for each of its fields the matching case runs on the first get() and later
 * calls reuse the result. Every dependency a case requests through the component's fields comes
 * back as the shared instance. Asking for commonRepository, for example, pulls in fifteen other
 * bindings and, through them, the shared preferences.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.clock.ClockFaceRenderer;
import app.clock.ClockFaceRenderer2;
import app.clock.HandRenderer;
import app.clock.WatchFaceRenderer;
import app.clock.WatchFaceRenderer2;
import app.clock.WatchFaceRenderer3;
import app.clock.WatchFaceRenderer4;

import clock.overlay.CenteredBitmapDrawer;
import clock.overlay.FontLoader;
import clock.overlay.TimeAnnouncer;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.prilavex.swissclock.AppSwissClocks;
import com.prilavex.swissclock.R;

import config.WatchConfig;

import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

import prefs.PreferenceAccessor;

import repository.CommonRepository;

public final class LazyProvider implements Provider {
  /**
   * The component must be fully constructed before get() runs, since every case reads its fields.
   */
  public final AppComponent component;

  /**
   * Chooses the switch case in get(); AppComponent uses each value from 0 to 19 exactly once.
   */
  public final int providerId;

  public LazyProvider(AppComponent component, int providerId) {
    this.component = component;
    this.providerId = providerId;
  }

  // Builds the binding selected by providerId.
  @Override
  public final Object get() {
    // Cases that need other objects call get() on the component's fields rather than constructing
    // them, which keeps one shared instance per binding.
    switch (providerId) {
      case 0:
        {
          // Triggers case 1, which in turn triggers case 2, so the first WatchConfig request also
          // opens the shared preferences.
          PreferenceAccessor preferenceAccessor = (PreferenceAccessor) component.preferenceAccessor.get();
          return new WatchConfig(preferenceAccessor);
        }
      case 1:
        {
          SharedPreferences preferences = (SharedPreferences) component.sharedPreferences.get();
          return new PreferenceAccessor(preferences);
        }
      case 2:
        {
          Context context = component.applicationContextHolder.context;
          // Throws NullPointerException if the holder's context is null; every case that uses the
          // context runs the same check first.
          Preconditions.checkNotNullFromProvides(context);
          // The file is named after the package.
          SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
          return sharedPreferences;
        }
      case 3:
        {
          // The fifteen dependencies are fetched in constructor order, and any of them may be
          // built on its first use. This one case can therefore construct most of the graph:
          // firstClock, for example, builds watchConfig, fontLoader and handRenderer if they do
          // not exist yet.
          app.ads.ConsentManager consentManager = (app.ads.ConsentManager) component.consentManager.get();
          review.AppUpdateReviewManager reviewManager = (review.AppUpdateReviewManager) component.appUpdateReviewManager.get();
          ads.AdProvider adProvider = (ads.AdProvider) component.adProvider.get();
          PreferenceAccessor preferenceAccessor = (PreferenceAccessor) component.preferenceAccessor.get();
          WatchConfig watchConfig = (WatchConfig) component.watchConfig.get();
          TimeAnnouncer timeAnnouncer = (TimeAnnouncer) component.timeAnnouncer.get();
          FontLoader fontLoader = (FontLoader) component.fontLoader.get();
          HandRenderer handRenderer = (HandRenderer) component.handRenderer.get();
          CenteredBitmapDrawer bitmapDrawer = (CenteredBitmapDrawer) component.bitmapDrawer.get();
          WatchFaceRenderer firstClock = (WatchFaceRenderer) component.firstClock.get();
          WatchFaceRenderer2 secondClock = (WatchFaceRenderer2) component.secondClock.get();
          WatchFaceRenderer3 thirdClock = (WatchFaceRenderer3) component.thirdClock.get();
          WatchFaceRenderer4 fourthClock = (WatchFaceRenderer4) component.fourthClock.get();
          ClockFaceRenderer fifthClock = (ClockFaceRenderer) component.fifthClock.get();
          ClockFaceRenderer2 sixthClock = (ClockFaceRenderer2) component.sixthClock.get();
          return new CommonRepository(consentManager, reviewManager, adProvider, preferenceAccessor, watchConfig,
              timeAnnouncer, fontLoader, handRenderer, bitmapDrawer, firstClock, secondClock,
              thirdClock, fourthClock, fifthClock, sixthClock);
        }
      case 4:
        {
          // Creating the consent manager is left to the AppModule instance passed to AppComponent,
          // which receives the checked context.
          module.AppModule module = component.appModule;
          Context context = component.applicationContextHolder.context;
          Preconditions.checkNotNullFromProvides(context);
          return module.provideConsentManager(context);
        }
      case 5:
        {
          Context context = component.applicationContextHolder.context;
          Preconditions.checkNotNullFromProvides(context);
          review.AppUpdateReviewManager manager = new review.AppUpdateReviewManager();
          // Uses getApplicationContext() and falls back to the held context only when that returns
          // null; both Play Core factories receive the same context.
          Context applicationContext = context.getApplicationContext();
          Context reviewContext = applicationContext == null ? context : applicationContext;
          manager.reviewManager = ReviewManagerFactory.create(reviewContext);
          AppUpdateManager updateManager = AppUpdateManagerFactory.create(reviewContext);
          manager.updateManager = updateManager;
          // The install-state listener is registered only when the factory returned a manager. It
          // is created after both manager fields are set and receives the AppUpdateReviewManager
          // being built.
          if (updateManager != null) {
            updateManager.registerListener(new review.InstallStateListener(manager));
          }
          return manager;
        }
      case 6:
        {
          Context context = component.applicationContextHolder.context;
          Preconditions.checkNotNullFromProvides(context);
          // adConfig (id 7) and consentManager (id 4) are the same instances that appOpenAdManager
          // and commonRepository fetch.
          adconfig.AdConfig adConfig = (adconfig.AdConfig) component.adConfig.get();
          app.ads.ConsentManager consentManager = (app.ads.ConsentManager) component.consentManager.get();
          return new ads.AdProvider(context, adConfig, consentManager);
        }
      case 7:
        {
          Context context = component.applicationContextHolder.context;
          Preconditions.checkNotNullFromProvides(context);
          // Colors and drawables are resolved from the held context once, on the first AdConfig
          // request. Because AppComponent caches the result, later resource changes do not reach
          // it.
          int textColor = ContextCompat.getColor(context, R.color.colorBlack);
          int backgroundColor = ContextCompat.getColor(context, R.color.colorWhite);
          Drawable buttonBackground = ContextCompat.getDrawable(context, R.drawable.bg_ads_button);
          Drawable adBackground = ContextCompat.getDrawable(context, R.drawable.bg_ads);
          return new adconfig.AdConfig("YOUR_AD_UNIT_ID_1",
              "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_3",
              "YOUR_AD_UNIT_ID_4", textColor, backgroundColor, buttonBackground, adBackground, "YOUR_UNIT_ID_1",
              "YOUR_UNIT_ID_2", "YOUR_UNIT_ID_3");
        }
      case 8:
        {
          Context context = component.applicationContextHolder.context;
          Preconditions.checkNotNullFromProvides(context);
          // The announcer receives the shared WatchConfig, the same instance that the hand
          // renderer and the clock renderers read.
          WatchConfig watchConfig = (WatchConfig) component.watchConfig.get();
          return new TimeAnnouncer(context, watchConfig);
        }
      case 9:
        {
          Context context = component.applicationContextHolder.context;
          Preconditions.checkNotNullFromProvides(context);
          return new FontLoader(context);
        }
      case 10:
        {
          WatchConfig watchConfig = (WatchConfig) component.watchConfig.get();
          return new HandRenderer(watchConfig);
        }
      case 11:
        {
          // Has no dependencies; AppComponent still caches it, so all readers of bitmapDrawer get
          // one instance.
          return new CenteredBitmapDrawer();
        }
      case 12:
        {
          // Cases 12 to 17 differ only in the renderer class; all six receive the same
          // WatchConfig, FontLoader and HandRenderer instances.
          WatchConfig watchConfig = (WatchConfig) component.watchConfig.get();
          FontLoader fontLoader = (FontLoader) component.fontLoader.get();
          HandRenderer handRenderer = (HandRenderer) component.handRenderer.get();
          return new WatchFaceRenderer(watchConfig, fontLoader, handRenderer);
        }
      case 13:
        {
          WatchConfig watchConfig = (WatchConfig) component.watchConfig.get();
          FontLoader fontLoader = (FontLoader) component.fontLoader.get();
          HandRenderer handRenderer = (HandRenderer) component.handRenderer.get();
          return new WatchFaceRenderer2(watchConfig, fontLoader, handRenderer);
        }
      case 14:
        {
          WatchConfig watchConfig = (WatchConfig) component.watchConfig.get();
          FontLoader fontLoader = (FontLoader) component.fontLoader.get();
          HandRenderer handRenderer = (HandRenderer) component.handRenderer.get();
          return new WatchFaceRenderer3(watchConfig, fontLoader, handRenderer);
        }
      case 15:
        {
          WatchConfig watchConfig = (WatchConfig) component.watchConfig.get();
          FontLoader fontLoader = (FontLoader) component.fontLoader.get();
          HandRenderer handRenderer = (HandRenderer) component.handRenderer.get();
          return new WatchFaceRenderer4(watchConfig, fontLoader, handRenderer);
        }
      case 16:
        {
          WatchConfig watchConfig = (WatchConfig) component.watchConfig.get();
          FontLoader fontLoader = (FontLoader) component.fontLoader.get();
          HandRenderer handRenderer = (HandRenderer) component.handRenderer.get();
          return new ClockFaceRenderer(watchConfig, fontLoader, handRenderer);
        }
      case 17:
        {
          WatchConfig watchConfig = (WatchConfig) component.watchConfig.get();
          FontLoader fontLoader = (FontLoader) component.fontLoader.get();
          HandRenderer handRenderer = (HandRenderer) component.handRenderer.get();
          return new ClockFaceRenderer2(watchConfig, fontLoader, handRenderer);
        }
      case 18:
        {
          Context context = component.applicationContextHolder.context;
          Preconditions.checkNotNullFromProvides(context);
          SharedPreferences preferences = (SharedPreferences) component.sharedPreferences.get();
          adconfig.AdConfig adConfig = (adconfig.AdConfig) component.adConfig.get();
          // The held context is cast to the application class; any other Context throws
          // ClassCastException on the first appOpenAdManager request.
          AppSwissClocks application = (AppSwissClocks) context;
          String[] activityNames = {"SplashActivity"};
          // Arrays.asList gives a fixed-size view, so the names are copied into an ArrayList,
          // which the manager receives as a resizable list with one entry.
          List<String> names = Arrays.asList(activityNames);
          ArrayList list = new ArrayList<>(names);
          return new app.ads.AppOpenAdManager(application, adConfig, preferences, list);
        }
      case 19:
        {
          Context context = component.applicationContextHolder.context;
          Preconditions.checkNotNullFromProvides(context);
          // Six product id strings, all under ProductType.INAPP, go into one PurchaseConfig in the
          // order they are added.
          products.ProductType productType = products.ProductType.INAPP;
          ArrayList list = new ArrayList<>();
          list.add("com.prilavex.swissclock.twodoller");
          list.add("com.prilavex.swissclock.fordoller");
          list.add("com.prilavex.swissclock.sixdoller");
          list.add("com.prilavex.swissclock.eightdoller");
          list.add("com.prilavex.swissclock.tendoller");
          list.add("com.prilavex.swissclock.rich");
          purchase.PurchaseConfig purchaseConfig = new purchase.PurchaseConfig(false, productType, list);
          return new billing.BillingManager(context, purchaseConfig);
        }
      default:
        {
          // Reached for any id outside 0 to 19; the id becomes the error's detail message.
          throw new AssertionError(providerId);
        }
    }
  }
}
