package review;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.review.ReviewManager;

/**
 * The Play in-app review prompt and in-app update. LazyProvider case 5 fills both managers; the
 * update manager may be missing.
 */
public final class AppUpdateReviewManager {
    public ReviewManager reviewManager;
    /**
     * Both fields can be replaced at any time. Each method copies one into a local, so the null
     * check and the call see the same manager.
     */
    public AppUpdateManager updateManager;

    /** Installs an update that finished downloading while the app was away. */
    public final void onResumed(Activity activity) {
        AppUpdateManager manager = this.updateManager;
        if (manager == null) {
            return;
        }
        // Only DOWNLOADED installs here; an update that finishes while the app is open is handled
        // by InstallStateListener.
        manager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                manager.completeUpdate();
            }
        });
    }

    /** Asks Play for a review flow and launches it over the activity. */
    public final void showPrompt(Activity activity) {
        ReviewManager manager = this.reviewManager;
        if (manager == null) {
            return;
        }
        // A failed review request is dropped; the user just sees no prompt.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                manager.launchReviewFlow(activity, task.getResult());
            }
        });
    }
}
