package app.coroutines;

import android.content.Context;

import callback.TapListener;

import clock.overlay.TimeAnnouncer;

import com.prilavex.swissclock.service.AnalogClockFiveService;
import com.prilavex.swissclock.service.AnalogClockFourService;
import com.prilavex.swissclock.service.AnalogClockOneService;
import com.prilavex.swissclock.service.AnalogClockSixService;
import com.prilavex.swissclock.service.AnalogClockThreeService;
import com.prilavex.swissclock.service.AnalogClockTwoService;

import repository.CommonRepository;

import util.TrigUtil;

/**
 * The double-tap action of a screen or wallpaper: it speaks the current time with the app's
 * TimeAnnouncer. id tells what owner is: 2..7 the wallpaper services Five, Four, One, Six, Three
 * and Two, whose repository is taken from the service; any other id (8 = the main screen, 1 = the
 * screen saver) is a Context whose repository comes from the app's component.
 */
public final class TapTarget implements TapListener {
    /**
     * Picks both the owner's type and where the repository is read from.
     */
    public final int id;
    public final Object owner;

    public TapTarget(Object owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onTap() {
        CommonRepository repository;
        // The owner's class must match the id. A wrong pairing throws ClassCastException on the
        // tap.
        switch (this.id) {
            case 2:
                repository = ((AnalogClockFiveService) this.owner).commonRepository;
                break;
            case 3:
                repository = ((AnalogClockFourService) this.owner).commonRepository;
                break;
            case 4:
                repository = ((AnalogClockOneService) this.owner).commonRepository;
                break;
            case 5:
                repository = ((AnalogClockSixService) this.owner).commonRepository;
                break;
            case 6:
                repository = ((AnalogClockThreeService) this.owner).commonRepository;
                break;
            case 7:
                repository = ((AnalogClockTwoService) this.owner).commonRepository;
                break;
            default:
                // Every other id needs the owner to be a Context.
                repository = (CommonRepository) TrigUtil.generatedComponent((Context) this.owner).commonRepository.get();
                break;
        }
        TimeAnnouncer.speakCurrentTime(repository.timeAnnouncer);
    }
}
