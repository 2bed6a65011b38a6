// Stand-in for Play In-App Update (com.google.android.play:app-update), not served here: what the
// store says about an update. The stand-in's says: no update, nothing installing.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateInfo {

    AppUpdateInfo() {
    }

    /** An UpdateAvailability value. */
    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    /** An InstallStatus value. */
    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }

    /** appUpdateType is an AppUpdateType; with no update, no type is allowed. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
