/*
 * Ties an activity-level component to the application-wide AppComponent and to the
 * ReviewComponent, and implements the screen, page, scope and access interfaces for that level.
 * Its one method assembles a t9_2 from a set of nine string keys and a ComponentBuilder that
 * carries both parent components.
 */
package app.di;

import builders.ComponentBuilder;

import collect.ReadOnlyMap;

import com.google.android.gms.internal.ads.mp;
import com.google.android.gms.internal.ads.t9_2;

import screens.FourthScreenInjector;
import screens.ThirdScreenInjector;

public final class AdsComponent implements
        screens.FirstScreenInjector,
        screens.SecondScreenInjector,
        ThirdScreenInjector,
        FourthScreenInjector,
        pages.FirstPageInjector,
        pages.SecondPageInjector,
        pages.ThirdPageInjector,
        pages.FourthPageInjector,
        pages.FifthPageInjector,
        pages.SixthPageInjector,
        scopes.ActivityScope,
        access.ActivityAccess,
        access.ActivityViewAccess,
        marker.ComponentMarker {
  public final AppComponent appComponent;
  public final ReviewComponent reviewComponent;

  public final AdsComponent self = this;

  public AdsComponent(
      AppComponent appComponent,
      ReviewComponent reviewComponent) {
    this.appComponent = appComponent;
    this.reviewComponent = reviewComponent;
  }

  /**
   * Builds a new result on every call; the component caches nothing between calls.
   */
  public final t9_2 createAdsConfig() {
    // The 9 checked here and passed on the next line matches the nine keys added below.
    checks.CollectionChecks.checkNonNegative(9, "expectedSize");
    mp keysBuilder = new mp(9);
    Boolean present = Boolean.TRUE;
    // Class names of the view models this activity can create.
    keysBuilder.l("sa.b", present);
    keysBuilder.l("sa.d", present);
    keysBuilder.l("sa.f", present);
    keysBuilder.l("sa.h", present);
    keysBuilder.l("sa.j", present);
    keysBuilder.l("sa.m", present);
    keysBuilder.l("sa.o", present);
    keysBuilder.l("sa.p", present);
    keysBuilder.l("sa.r", present);
    ReadOnlyMap keys = keysBuilder.k();
    provision.ViewModelKeys viewModelKeys = new provision.ViewModelKeys(keys);
    // The builder refers to the same AppComponent and ReviewComponent this component was
    // constructed with; reviewComponent goes into the field named retainedComponent.
    ComponentBuilder builder = new ComponentBuilder();
    builder.appComponent = appComponent;
    builder.retainedComponent = reviewComponent;
    return new t9_2(viewModelKeys, 23, builder);
  }
}
