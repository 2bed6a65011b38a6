/*
 * Drives the clock settings sheet in a Robolectric host activity and checks everything one save
 * touches: the stored preference, the in-memory settings, a single SettingsChangeEvent on the
 * default EventBus, and the third clock's face, which must draw with more blue pixels. A second
 * sheet on the same host must start the position screen when its button is clicked. A separate
 * test saves with spoken time off and then on, and expects the service to start only in the second
 * pass. The test instance subscribes to the bus only while a save runs, so events counts posts
 * made by that save alone.
 */
package app.clock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.prilavex.swissclock.service.WidgetAndScreenSaverService;
import com.prilavex.swissclock.ui.ChangePositionActivity;

import databinding.SettingsBinding;

import event.SettingsChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import repository.CommonRepository;

import util.TrigUtil;

/** The clock settings sheet stores a setting, the faces draw with it, and it opens the position screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsDialogFragmentTest {

    /**
     * Number of SettingsChangeEvents received while this instance is registered; one save must
     * raise it to exactly 1.
     */
    private int events;

    @Subscribe
    public void onEvent(SettingsChangeEvent event) {
        events++;
    }

    /**
     * Counts clearly blue pixels: alpha above 128, and blue more than 80 above both red and green.
     * A pure blue pixel (255 alpha, 0 red, 0 green, 255 blue) counts; a purple with red 128 and
     * blue 200 does not, since 200 is not above 208.
     */
    private static int countBlue(Bitmap bitmap) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Color.alpha(p) > 128 && Color.blue(p) > Color.red(p) + 80 && Color.blue(p) > Color.green(p) + 80) n++;
            }
        }
        return n;
    }

    /**
     * Draws the third clock's face onto a fresh transparent 300 by 300 bitmap, passing 300 as the
     * size, and returns its blue count; it is called before and after the save so the difference
     * shows whether the face reads the stored colour.
     */
    private static int blueOfClock(Context context, CommonRepository repository) {
        Bitmap face = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        repository.thirdClock.drawFace(context, face, 300);
        return countBlue(face);
    }

    @Test
    public void aSavedSettingIsStoredReadBackAndDrawn() {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the application's generated component; the assertions below read the save's
        // effects through this instance.
        CommonRepository repository = (CommonRepository) TrigUtil.generatedComponent(context).commonRepository.get();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsDialogFragment sheet = new SettingsDialogFragment();
        sheet.show(host.getSupportFragmentManager(), SettingsDialogFragment.class.getSimpleName());
        // show commits the fragment asynchronously, and idling the main looper runs that
        // transaction so the binding exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsBinding views = (SettingsBinding) sheet.binding;
        // Baseline taken before any colour is saved, so the check below compares against whatever
        // colour the face had before.
        int blueBefore = blueOfClock(context, repository);

        // Registered only around the click, and unregistered before the asserts, so no later post
        // reaches this instance.
        EventBus.getDefault().register(this);
        // The ARGB hex form of opaque blue, which the save must turn into Color.BLUE.
        views.editHandColor.setText("#FF0000FF");
        views.btnSaveSettings.performClick();
        EventBus.getDefault().unregister(this);

        // Default 0 makes a missing key fail the assert instead of matching a default value.
        assertEquals(Color.BLUE, repository.preferenceAccessor.preferences.getInt(repository.preferenceAccessor.handColorKey, 0));
        assertEquals(Color.BLUE, repository.settings.handColor);
        assertEquals(1, events);
        // The margin of 200 pixels keeps a few bluish anti-aliased edge pixels from passing as a
        // change.
        assertTrue("the face ignores the saved hand colour", blueOfClock(context, repository) > blueBefore + 200);

        SettingsDialogFragment again = new SettingsDialogFragment();
        again.show(host.getSupportFragmentManager(), SettingsDialogFragment.class.getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        ((SettingsBinding) again.binding).btnChangePosition.performClick();
        // The shadow records startActivity calls on the host instead of launching anything, so the
        // next started intent names the screen the button asked for.
        assertEquals(ChangePositionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** With no widget and the screen saver off, only spoken time gives the app's service work. */
    @Test
    public void savingSpokenTimeOnStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Off first, where no service may start, then on, where the save must start it; each pass
        // shows its own sheet on the same host.
        for (boolean speaking : new boolean[] {false, true}) {
            SettingsDialogFragment sheet = new SettingsDialogFragment();
            sheet.show(host.getSupportFragmentManager(), SettingsDialogFragment.class.getSimpleName());
            shadowOf(Looper.getMainLooper()).idle();
            ((SettingsBinding) sheet.binding).switchSpeaking.setChecked(speaking);
            ((SettingsBinding) sheet.binding).btnSaveSettings.performClick();
            // getNextStartedService consumes the recorded intent, so each pass sees only what its
            // own save started; null means nothing was started.
            Intent started = shadowOf(app).getNextStartedService();
            if (speaking) {
                assertEquals(WidgetAndScreenSaverService.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
            }
        }
    }
}
