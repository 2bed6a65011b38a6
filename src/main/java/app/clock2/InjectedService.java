package app.clock2;

import android.app.Service;

import com.prilavex.swissclock.service.WidgetAndScreenSaverService;

import dependency.ServiceDependency;
import di.ServiceComponentImpl;

public abstract class InjectedService extends Service implements cb.b_2 {
    public volatile ab.k_2 injector;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object c() {
        // Double-checked locking: the volatile read skips the lock once injector is set, and the
        // check inside the lock stops two threads each creating one.
        if (this.injector == null) {
            synchronized (this.lock) {
                if (this.injector == null) {
                    this.injector = new ab.k_2(this);
                }
            }
        }
        return this.injector.c();
    }

    @Override
    public final void onCreate() {
        // injected makes the dependency lookup run once, before super.onCreate.
        if (!this.injected) {
            this.injected = true;
            // The cast assumes this is a WidgetAndScreenSaverService; any other subclass throws
            // ClassCastException.
            ServiceInjector serviceInjector = (ServiceInjector) c();
            ((WidgetAndScreenSaverService) this).serviceDependency = (ServiceDependency) ((ServiceComponentImpl) serviceInjector).singletonComponent.serviceDependencyProvider.get();
        }
        super.onCreate();
    }
}
