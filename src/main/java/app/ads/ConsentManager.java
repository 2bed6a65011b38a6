package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.internal.Intrinsics;
import listeners.ConsentUpdateListener;

/**
 * Wraps the UMP consent information for one context. The static instance is declared here but is
 * not filled in by this class.
 */
public final class ConsentManager {

    public static volatile ConsentManager instance;
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        Intrinsics.checkNotNullExpressionValue(consentInformation, "getConsentInformation(context)");
        this.consentInformation = consentInformation;
    }

    public final void requestConsentUpdate(Activity activity, ConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Debug settings built with no test devices or geography. They are still always attached
        // to the request.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity).build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        // Both listeners get the same completion listener, so it is told about both success and
        // failure of the update.
        this.consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentUpdateListener(
                        activity,
                        onConsentGatheringCompleteListener
                ),
                formError -> onConsentGatheringCompleteListener.onComplete()
        );
    }
}
