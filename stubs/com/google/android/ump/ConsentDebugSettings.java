// Stand-in for Google's User Messaging Platform (user-messaging-platform), not served here: debug
// settings of a consent request (no test devices, no forced geography).
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {

    private ConsentDebugSettings() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
