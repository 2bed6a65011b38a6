package module;

import android.content.Context;

import app.ads.ConsentManager;

/** The app's own provisions that need more than a constructor call. */
public final class AppModule {

    /**
     * Each call builds a new ConsentManager; nothing is cached here.
     */
    public final ConsentManager provideConsentManager(Context context) {
        return new ConsentManager(context);
    }
}
