package base;

import com.prilavex.swissclock.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import util.TrigUtil;

/**
 * Run when the upgrade sheet of the main screen closes: the screen is shown as a premium user's
 * once the upgrade is bought, and as before otherwise.
 */
public final class AppOpenLoadCallback implements Function0 {
    public final MainActivity activity;

    public AppOpenLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Premium is read when the sheet closes, so a purchase made while it was open counts at
        // once.
        TrigUtil.update(activity, activity.getCommonRepository().isPremium());
        return Unit.INSTANCE;
    }
}
