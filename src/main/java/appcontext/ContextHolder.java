package appcontext;

import android.app.Application;
import android.content.Context;

/** Holds the application context that the app's providers are built from. */
public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    /**
     * The cast holds only because AppSwissClocks passes itself, an Application, as the context.
     */
    public final Application provideApplication() {
        return (Application) context;
    }
}
