package com.prilavex.swissclock.viewmodels;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import java.util.Calendar;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import utils.ClockUtils;

import viewmodeltasks.ScreenSaverJob;

/**
 * Draws screen-saver clock frames into a reused square bitmap of the clock size and exposes them
 * through frame.
 */
public final class ScreenSaverViewModel extends AndroidViewModel {

    public final repository.CommonRepository commonRepository;
    public Job clockJob;
    public Bitmap faceBitmap;
    public Bitmap frameBitmap;
    public Canvas canvas;
    public final int size;
    public final Application application;
    public int lastMinute;
    public final MutableLiveData<Bitmap> frameLive;
    public final MutableLiveData frame;

    public ScreenSaverViewModel(Application application, repository.CommonRepository commonRepository) {
        super(application);
        this.application = application;
        this.commonRepository = commonRepository;

        this.size = ClockUtils.getClockSize(application);
        // -1 never matches a Calendar minute (0–59), so the first drawFrame always prepares the
        // face bitmap.
        this.lastMinute = -1;

        frameLive = new MutableLiveData<>();
        this.frame = frameLive;

        // Both bitmaps are ARGB_8888 of size × size and are reused for every frame instead of
        // being allocated again.
        this.faceBitmap = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
        this.frameBitmap = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
        // The canvas draws onto frameBitmap, so every frame is drawn into that bitmap.
        this.canvas = new Canvas(this.frameBitmap);

        this.clockJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new ScreenSaverJob(this, null));
    }

    /**
     * Style picks one of six clocks (0–5); any other value still updates lastMinute but draws
     * nothing apart from clearing frameBitmap.
     */
    public static final void drawFrame(final ScreenSaverViewModel viewModel, final Calendar calendar, final int dialSize, final float cx, final float cy, final int style) {
        // The face bitmap is rebuilt only when the minute changes
        if (!(calendar.get(Calendar.MINUTE) == viewModel.lastMinute)) {
            // lastMinute is stored before drawFace, so if drawFace fails the face bitmap is not
            // retried until the next minute.
            viewModel.lastMinute = calendar.get(Calendar.MINUTE);
            final Application application = viewModel.application;
            switch (style) {
                case 0:
                    viewModel.commonRepository.firstClock.drawFace(application, viewModel.faceBitmap, dialSize);
                    break;
                case 1:
                    viewModel.commonRepository.secondClock.drawFace(application, viewModel.faceBitmap, dialSize);
                    break;
                case 2:
                    viewModel.commonRepository.thirdClock.drawFace(application, viewModel.faceBitmap, dialSize);
                    break;
                case 3:
                    viewModel.commonRepository.fourthClock.drawFace(application, viewModel.faceBitmap, dialSize);
                    break;
                case 4:
                    viewModel.commonRepository.fifthClock.drawFace(application, viewModel.faceBitmap, dialSize);
                    break;
                default:
                    if (style == 5)
                        viewModel.commonRepository.sixthClock.drawFace(application, viewModel.faceBitmap, dialSize);
                    break;
            }
        }
        // Clearing to 0 (fully transparent) removes the previous frame before the face bitmap is
        // drawn again at cx, cy.
        final Bitmap bitmap = viewModel.frameBitmap;
        if (bitmap != null)
            bitmap.eraseColor(0);

        // The overlay is drawn on top of the cached face bitmap on every call, so overlay content
        // can change more often than once a minute.
        switch (style) {
            case 0:
                viewModel.commonRepository.bitmapDrawer.drawCenteredBitmap(viewModel.canvas, viewModel.faceBitmap, cx, cy);
                if (viewModel.commonRepository.settings.showSecondHand)
                    viewModel.commonRepository.firstClock.drawSecondHand(viewModel.canvas, dialSize, cx, cy);
                break;
            case 1:
                viewModel.commonRepository.bitmapDrawer.drawCenteredBitmap(viewModel.canvas, viewModel.faceBitmap, cx, cy);
                if (viewModel.commonRepository.settings.showSecondHand)
                    viewModel.commonRepository.secondClock.drawSecondHand(viewModel.canvas, dialSize, cx, cy);
                break;
            case 2:
                viewModel.commonRepository.bitmapDrawer.drawCenteredBitmap(viewModel.canvas, viewModel.faceBitmap, cx, cy);
                if (viewModel.commonRepository.settings.showSecondHand)
                    viewModel.commonRepository.thirdClock.drawSecondHand(viewModel.canvas, dialSize, cx, cy);
                break;
            case 3:
                viewModel.commonRepository.bitmapDrawer.drawCenteredBitmap(viewModel.canvas, viewModel.faceBitmap, cx, cy);
                if (viewModel.commonRepository.settings.showSecondHand)
                    viewModel.commonRepository.fourthClock.drawSecondHand(viewModel.canvas, dialSize, cx, cy);
                break;
            case 4:
                viewModel.commonRepository.bitmapDrawer.drawCenteredBitmap(viewModel.canvas, viewModel.faceBitmap, cx, cy);
                if (viewModel.commonRepository.settings.showSecondHand)
                    viewModel.commonRepository.fifthClock.drawSecondHand(viewModel.canvas, dialSize, cx, cy);
                break;
            default:
                if (style == 5) {
                    viewModel.commonRepository.bitmapDrawer.drawCenteredBitmap(viewModel.canvas, viewModel.faceBitmap, cx, cy);
                    if (viewModel.commonRepository.settings.showSecondHand)
                        viewModel.commonRepository.sixthClock.drawSecondHand(viewModel.canvas, dialSize, cx, cy);
                }
                break;
        }
    }
}
