/*
 * Fills the service's repository from the generated component the first time onCreate runs, before
 * the platform's own onCreate.
 */
package app.clock2;

import android.app.Service;

import com.prilavex.swissclock.service.WidgetAndScreenSaverService;


import repository.CommonRepository;

import util.TrigUtil;

public abstract class InjectedService extends Service {
    public boolean injected = false;

    @Override
    public final void onCreate() {
        // The injected flag keeps a repeated onCreate from replacing the repository already set.
        if (!this.injected) {
            this.injected = true;
            ((WidgetAndScreenSaverService) this).commonRepository = (CommonRepository) TrigUtil.generatedComponent(this).commonRepository.get();
        }
        super.onCreate();
    }
}
