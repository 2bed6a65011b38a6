/*
 * Listens for Play install-state changes and completes the update once its download is done,
 * looking up the update manager from the shared review helper.
 */
package review;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/** Installs an in-app update as soon as its download is done. */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final AppUpdateReviewManager manager;

    public InstallStateListener(AppUpdateReviewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        // The manager is read on every event, so a manager set after construction is used; while
        // it is null, events are ignored.
        AppUpdateManager updateManager = this.manager.updateManager;
        if (state.installStatus() == InstallStatus.DOWNLOADED && updateManager != null) {
            updateManager.completeUpdate();
        }
    }
}
