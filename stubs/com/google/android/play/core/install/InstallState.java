// Stand-in for Play In-App Update (com.google.android.play:app-update), not served here: the state
// of an update download.
package com.google.android.play.core.install;

public final class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    /** An InstallStatus value. */
    public int installStatus() {
        return installStatus;
    }
}
