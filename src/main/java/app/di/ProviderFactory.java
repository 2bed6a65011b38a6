package app.di;

import sa.o_2;
import sa.p_2;
import sa.r_2;

/**
 * Creates one view model per index, each given the application and the shared dependency bundle.
 */
public final class ProviderFactory implements provision.InstanceProvider {
  public final AppComponent appModule;

  public final int           index;

  public ProviderFactory(AppComponent appModule, int index) {
    this.appModule = appModule;
    this.index = index;
  }

  @Override
  public final Object get() {
    AppComponent component = appModule;
    int index = this.index;
    // Indexes 0 to 8 match the nine class-name keys in AdsComponent's config, in the same order.
    switch (index) {
      case 0: return new sa.b_2(base.Factories.provideApplication(component.applicationContextHolder), (base.DependencyBundle) component.adsManagerBundle.get());
      case 1: return new sa.d_2(base.Factories.provideApplication(component.applicationContextHolder), (base.DependencyBundle) component.adsManagerBundle.get());
      case 2: return new sa.f_2(base.Factories.provideApplication(component.applicationContextHolder), (base.DependencyBundle) component.adsManagerBundle.get());
      case 3: return new sa.h_2(base.Factories.provideApplication(component.applicationContextHolder), (base.DependencyBundle) component.adsManagerBundle.get());
      case 4: return new sa.j_2(base.Factories.provideApplication(component.applicationContextHolder), (base.DependencyBundle) component.adsManagerBundle.get());
      case 5: return new sa.m_2(base.Factories.provideApplication(component.applicationContextHolder), (base.DependencyBundle) component.adsManagerBundle.get());
      case 6: return new o_2(base.Factories.provideApplication(component.applicationContextHolder), (base.DependencyBundle) component.adsManagerBundle.get());
      // Index 7 is the only one that also receives the billing provider.
      case 7: return new p_2(base.Factories.provideApplication(component.applicationContextHolder), (payments.PurchaseSource) component.billingClient.get(), (base.DependencyBundle) component.adsManagerBundle.get());
      case 8: return new r_2(base.Factories.provideApplication(component.applicationContextHolder), (base.DependencyBundle) component.adsManagerBundle.get());
      // Any index outside 0 to 8 throws.
      default: throw new AssertionError(index);
    }
  }
}
