package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import checks.Checks;
import common.CompanionHolder;
import listeners.ConsentUpdateListener;
import menu.SettingsMenuListener;

/**
 * Wraps the UMP consent information for one context. The static instance and companion are
 * declared here but are not filled in by this class.
 */
public final class ConsentManager {

    public static volatile ConsentManager instance;
    public static final CompanionHolder companion = new CompanionHolder(20, 0);
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        Checks.checkNotNullExpressionValue(consentInformation, "getConsentInformation(context)");
        this.consentInformation = consentInformation;
    }

    public final void requestConsentUpdate(Activity activity, ConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        Checks.checkNotNullParameter(activity, "activity");

        // Debug settings built with no test devices or geography. They are still always attached
        // to the request.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity).build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        // Both listeners get the same completion listener, so it is told about both success and
        // failure of the update. The 18 and 24 are passed through to those listener constructors
        // as they stand.
        this.consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentUpdateListener(
                        activity,
                        18,
                        onConsentGatheringCompleteListener
                ),
                new SettingsMenuListener(
                        onConsentGatheringCompleteListener,
                        24
                )
        );
    }
}
