// Stand-in for Play In-App Update (com.google.android.play:app-update), not served here: told how
// an update download goes. The stand-in never downloads, so it is never called.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
