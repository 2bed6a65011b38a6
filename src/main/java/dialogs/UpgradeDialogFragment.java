package dialogs;

import android.content.DialogInterface;

import base.AppOpenLoadCallback;

import com.prilavex.swissclock.ui.MainActivity;

import kotlin.jvm.functions.Function0;

import purchase.PurchaseDialog;

/**
 * The upgrade sheet as the main screen opens it: the purchase sheet, which tells the screen when
 * it closes so the screen can hide what a premium user no longer sees.
 */
public final class UpgradeDialogFragment extends PurchaseDialog {
    public final Function0 onClosed;

    public UpgradeDialogFragment(Function0 onClosed) {
        this.onClosed = onClosed;
    }

    /** The constructor Android recreates the sheet with; it then closes onto its own main screen. */
    public UpgradeDialogFragment() {
        // A null onClosed marks a sheet rebuilt by Android. onDismiss then falls back to its host.
        this(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Without a callback, the host must be a MainActivity: requireActivity throws when the
        // sheet is detached, and the cast fails for any other host.
        super.onDismiss(dialog);
        (onClosed != null ? onClosed : new AppOpenLoadCallback((MainActivity) requireActivity())).invoke();
    }
}
