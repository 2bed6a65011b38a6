// Stand-in for Google's User Messaging Platform (user-messaging-platform), not served here: the
// parameters of a consent info update. The stand-in's update does not depend on them.
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {

        /**
         * Argument ignored here; the real builder keeps it.
         */
        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
