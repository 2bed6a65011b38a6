/*
 * Hosts the first clock page in a Robolectric FragmentActivity and watches its view model's frame
 * LiveData, recording each posted bitmap, a snapshot copy of it and the minute and second at which
 * it arrived. The shared helper waits in real time until two frames from different seconds of one
 * minute exist. The tests then check four things: the image view shows the current frame, and the
 * second hand moves or stays still as set; posted frames are never drawn into again; release keeps
 * the shown bitmap alive; recreating the screen leaves one coroutine in the view model scope. Each
 * test builds its own activity, and tearDown ends it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import com.prilavex.swissclock.viewmodels.AnalogClockOneViewModel;

import databinding.ContentBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import repository.CommonRepository;

import util.TrigUtil;

/** A clock page shows its view model's frame: the face, and the second hand moving each second. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockPageTest {

    /**
     * Every test calls twoFrames, which sets this before tearDown uses it.
     */
    private ActivityController<FragmentActivity> controller;
    private ScanFragment page;
    /**
     * Index-aligned with posted: copies.get(i) is the snapshot of posted.get(i) taken when it
     * arrived, so any later drawing into the posted bitmap shows as a difference.
     */
    private final List<Bitmap> copies = new ArrayList<>();
    private final List<Bitmap> posted = new ArrayList<>();

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy so the page it hosts is torn down
        // between tests.
        controller.pause().stop().destroy();
    }

    /**
     * Shows page one with the second hand shown or hidden, and returns copies of two of its
     * frames drawn in two different seconds of the same minute; copies and posted keep the copies
     * and the posted bitmaps of all frames so far.
     */
    private Bitmap[] twoFrames(boolean showSecondHand) throws InterruptedException {
        CommonRepository repository = (CommonRepository) TrigUtil.generatedComponent(RuntimeEnvironment.getApplication()).commonRepository.get();
        // Written before the page is created, so the page starts with this choice.
        repository.settings.showSecondHand = showSecondHand;
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        page = new ScanFragment();
        // commitNow attaches the fragment synchronously, so its view model is reachable on the
        // next lines.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // Filled by an observer added without a lifecycle owner, so every frame posted from here
        // on is recorded whatever the page's state.
        List<Integer> times = new ArrayList<>();
        ((AnalogClockOneViewModel) page.viewModel.getValue()).getFrame().observeForever(frame -> {
            Calendar now = Calendar.getInstance();
            posted.add(frame);
            copies.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            // Second within the hour: 10:30:15 gives 30 * 60 + 15 = 1815, and dividing by 60 gives
            // back the minute, 30.
            times.add(now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND));
        });
        // Polls for up to 5 seconds in 20 ms steps; sleeping lets real time pass for the clock,
        // and idling the looper delivers posts queued to the main thread.
        for (int waited = 0; waited < 5000; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            int last = times.size() - 1;
            // Pairs each earlier frame with the newest one: the same minute but a different
            // second, such as 1815 and 1816 (both 30 after dividing by 60); a pair across a minute
            // boundary, such as 1859 and 1860, is skipped, so the minute hand cannot cause the
            // difference.
            for (int i = 0; i < last; i++) {
                if (times.get(i) / 60 == times.get(last) / 60 && !times.get(i).equals(times.get(last))) {
                    return new Bitmap[] {copies.get(i), copies.get(last)};
                }
            }
        }
        // Reached when no such pair arrives within about 5 seconds.
        throw new AssertionError("no two frames in two seconds");
    }

    @Test
    public void thePageShowsADrawnFrameThatChangesWithTheSecond() throws InterruptedException {
        Bitmap[] frames = twoFrames(true);
        Bitmap shown = ((BitmapDrawable) ((ContentBinding) page.binding).faceImage.getDrawable()).getBitmap();
        // assertSame checks identity: the view must show the very bitmap the LiveData holds, not a
        // copy of it.
        assertSame(((AnalogClockOneViewModel) page.viewModel.getValue()).getFrame().getValue(), shown);
        int opaque = 0;
        // Samples every fourth pixel in each direction, about width * height / 16 samples in all.
        for (int x = 0; x < frames[1].getWidth(); x += 4) {
            for (int y = 0; y < frames[1].getHeight(); y += 4) {
                if (Color.alpha(frames[1].getPixel(x, y)) > 0) opaque++;
            }
        }
        // More than a twentieth of the samples must be non-transparent; on a 400 by 400 frame that
        // means over 10000 / 20 = 500.
        assertTrue("no face drawn", opaque > frames[1].getWidth() * frames[1].getHeight() / 16 / 20);
        assertFalse("the second hand did not move", frames[0].sameAs(frames[1]));
    }

    @Test
    public void aHiddenSecondHandLeavesTheFrameStillWithinTheMinute() throws InterruptedException {
        Bitmap[] frames = twoFrames(false);
        // With the second hand hidden, two frames from different seconds of one minute must match
        // pixel for pixel.
        assertTrue(frames[0].sameAs(frames[1]));
    }

    @Test
    public void aPostedFrameIsNotDrawnIntoAgainByTheNextTicks() throws InterruptedException {
        twoFrames(true);
        // Each copy was taken when its frame arrived; a difference now means the page drew into a
        // bitmap it had already posted.
        for (int i = 0; i < posted.size(); i++) {
            assertTrue("frame " + i + " was drawn into again", posted.get(i).sameAs(copies.get(i)));
        }
    }

    @Test
    public void releaseWhileTheClockRunsLeavesTheShownFrameUsable() throws InterruptedException {
        twoFrames(true);
        ((AnalogClockOneViewModel) page.viewModel.getValue()).release();
        // release runs while the clock loop is active; idling lets any main-thread work it queued
        // run before the bitmap is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((BitmapDrawable) ((ContentBinding) page.binding).faceImage.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void aRecreatedScreenLeavesThePageOneClockLoop() throws InterruptedException {
        twoFrames(true);
        // recreate destroys and rebuilds the activity; the fragment manager restores the page, so
        // the fragment at index 0 is the new instance.
        controller.recreate();
        ScanFragment recreated = (ScanFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // Job.Key finds the scope's Job; its children are the coroutines launched in
        // viewModelScope.
        Job scope = (Job) ViewModelKt.getViewModelScope(recreated.viewModel.getValue()).getCoroutineContext().get(Job.Key);
        // One child means the recreated page started no second loop next to the one already
        // running in the surviving view model.
        assertEquals(1, SequencesKt.count(scope.getChildren()));
    }
}
