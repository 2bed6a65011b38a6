/*
 * Turns a value emitted to a screen into a UI update. invoke switches on id: id 2 redraws the
 * position screen's clock view and ignores the value, id 3 acts on a purchase state, id 5 fills
 * the buy button from a product list, and ids 4 and 6 to 17 pass a Bitmap to applyBitmap.
 * applyBitmap switches on the same id to pick which screen's image view receives the bitmap, so
 * both switches depend on one numbering. A null or recycled bitmap is dropped before any view is
 * touched. The only state is the two final fields, set once in the constructor.
 */
package app.coroutines;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilavex.swissclock.ui.ChangePositionActivity;
import com.prilavex.swissclock.ui.MainActivity;
import com.prilavex.swissclock.ui.ScreenSaverActivity;
import com.prilavex.swissclock.ui.widgetconfig.WidgetConfigFiveActivity;
import com.prilavex.swissclock.ui.widgetconfig.WidgetConfigFourActivity;
import com.prilavex.swissclock.ui.widgetconfig.WidgetConfigOneActivity;
import com.prilavex.swissclock.ui.widgetconfig.WidgetConfigSixActivity;
import com.prilavex.swissclock.ui.widgetconfig.WidgetConfigThreeActivity;
import com.prilavex.swissclock.ui.widgetconfig.WidgetConfigTwoActivity;
import com.prilavex.swissclock.widget.ViewClock;

import java.util.List;

import app.clock.ui.BaseBindingFragment;
import app.clock.ui.BaseBottomSheetFragment;
import base.BaseActivity;
import billing.Product;
import databinding.ChangePositionBinding;
import databinding.ContentBinding;
import databinding.PurchaseBinding;
import databinding.WidgetConfigBinding;
import app.ui.DetailFragment;
import app.ui.HistoryFragment;
import app.ui.ReportFragment;
import app.ui.ScanFragment;
import app.ui.SearchFragment;
import app.ui.SettingsFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import purchase.PurchaseDialog;
import status.PurchaseStatus;
import util.TrigUtil;

/**
 * The observers of the app's screens in one Function1: id picks the body and target is
 * its receiver, so the id and the target's type must be chosen together or the casts below throw
 * ClassCastException.
 */
public final class DispatchLambda extends Lambda implements Function1 {
    // Selects which of the screen observer bodies runs.
    public final int id;
    /**
     * Its type depends on id: an activity, fragment or dialog.
     */
    public final /* synthetic */ Object target;

    /**
     * The id must be one of the cases handled in invoke (2 to 17); any other id does nothing.
     */
    public DispatchLambda(Object target, int id) {
        // Arity 1 matches invoke, which takes the single emitted value.
        super(1);
        this.id = id;
        this.target = target;
    }

    /**
     * Every branch returns Unit.
     */
    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        Object receiver = this.target;
        // Ids 4 and 6 to 17 each delegate to applyBitmap, which switches on id a second time to
        // find the view.
        switch (id) {
            case 2:
                ChangePositionBinding binding = ((ChangePositionActivity) receiver).binding;
                // A redraw that arrives before the activity has set its binding ends in Kotlin's
                // uninitialized-property exception rather than a NullPointerException.
                if (binding != null) {
                    ((ViewClock) binding.clock).invalidate();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                // Not reached, because the call above always throws; it only keeps the branch from
                // falling through into case 3.
                throw null;
            case 3:
                // A value that is not a PurchaseStatus makes this cast throw ClassCastException.
                PurchaseStatus event = (PurchaseStatus) value;
                // A null state matches no branch and returns Unit. NONE shows the free screen,
                // PURCHASED the premium one, and RESTORED restarts the main screen.
                if (event != PurchaseStatus.NONE) {
                    if (event != PurchaseStatus.PURCHASED) {
                        // A non-null state that is not NONE, PURCHASED or RESTORED skips every
                        // branch and reaches the final return without doing anything.
                        if (event == PurchaseStatus.RESTORED) {
                            MainActivity mainActivity = (MainActivity) receiver;
                            Intent intent = new Intent(mainActivity, (Class<?>) MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK starts MainActivity as the root of
                            // a fresh task, clearing the existing stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mainActivity.startActivity(intent);
                            // finishAffinity also closes this activity and those below it with the
                            // same affinity, so only the newly started instance remains.
                            mainActivity.finishAffinity();
                            return unit;
                        }
                    } else {
                        // The flag passed to TrigUtil.update is the only difference between these
                        // two branches: true for PURCHASED, false for NONE.
                        TrigUtil.update((MainActivity) receiver, true);
                        return unit;
                    }
                } else {
                    TrigUtil.update((MainActivity) receiver, false);
                    return unit;
                }
                return unit;
            case 4:
                // A non-Bitmap value fails this cast before applyBitmap runs; null passes the cast
                // and is dropped inside applyBitmap.
                applyBitmap((Bitmap) value);
                return unit;
            case 5:
                List list = (List) value;
                // A null list leaves the buy button exactly as it was.
                if (list != null) {
                    // The binding is read through the base bottom-sheet type and cast to
                    // PurchaseBinding at each use.
                    BaseBottomSheetFragment dialog = (PurchaseDialog) receiver;
                    for (Product product : (Iterable<Product>) list) {
                        // Each product is handled separately: an exception is caught, and the
                        // failure object createFailure returns is discarded, so the loop moves on
                        // to the next product.
                        try {
                            // The id is trimmed before this exact comparison, so surrounding
                            // whitespace still matches. If several products match, the last one in
                            // the list sets both the tag and the price.
                            if (Intrinsics.areEqual(StringsKt.trim(product.productId).toString(), "com.prilavex.swissclock.sixdoller")) {
                                ((PurchaseBinding) dialog.binding).buyButton.setTag(product);
                                ((PurchaseBinding) dialog.binding).buyButton.setText(product.price);
                            }
                        } catch (Throwable e) {
                            ResultKt.createFailure(e);
                        }
                    }
                    return unit;
                }
                return unit;
            case 6:
                applyBitmap((Bitmap) value);
                return unit;
            case 7:
                applyBitmap((Bitmap) value);
                return unit;
            case 8:
                applyBitmap((Bitmap) value);
                return unit;
            case 9:
                applyBitmap((Bitmap) value);
                return unit;
            case 10:
                applyBitmap((Bitmap) value);
                return unit;
            case 11:
                applyBitmap((Bitmap) value);
                return unit;
            case 12:
                applyBitmap((Bitmap) value);
                return unit;
            case 13:
                applyBitmap((Bitmap) value);
                return unit;
            case 14:
                applyBitmap((Bitmap) value);
                return unit;
            case 15:
                applyBitmap((Bitmap) value);
                return unit;
            case 16:
                applyBitmap((Bitmap) value);
                return unit;
            case 17:
                applyBitmap((Bitmap) value);
                return unit;
            // Ids below 2 or above 17 reach this branch; the value is not read.
            default:
                return unit;
        }
    }

    /**
     * Called by invoke for ids 4 and 6 to 17. Every case first turns a recycled bitmap into null
     * and then does nothing when the bitmap is null. Example: for id 9 with a HistoryFragment
     * target, a live bitmap is set on the faceImage of that fragment's content binding.
     */
    public final void applyBitmap(Bitmap bitmap) {
        Object receiver = this.target;
        switch (id) {
            case 4:
                // A recycled bitmap is treated like null, so no view ever receives one.
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    ((ScreenSaverActivity) receiver).getBinding().screenImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 6:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseBindingFragment scanFragment = (ScanFragment) receiver;
                    // Fragment cases 6 to 11 check both the binding and faceImage for null and
                    // skip silently if either is missing.
                    ContentBinding scanBinding = (ContentBinding) scanFragment.binding;
                    if (scanBinding != null) {
                        AppCompatImageView scanImage = scanBinding.faceImage;
                        if (scanImage != null) {
                            scanImage.setImageBitmap(bitmap);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseBindingFragment searchFragment = (SearchFragment) receiver;
                    ContentBinding searchBinding = (ContentBinding) searchFragment.binding;
                    if (searchBinding != null) {
                        AppCompatImageView searchImage = searchBinding.faceImage;
                        if (searchImage != null) {
                            searchImage.setImageBitmap(bitmap);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 8:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseBindingFragment settingsFragment = (SettingsFragment) receiver;
                    ContentBinding settingsBinding = (ContentBinding) settingsFragment.binding;
                    if (settingsBinding != null) {
                        AppCompatImageView settingsImage = settingsBinding.faceImage;
                        if (settingsImage != null) {
                            settingsImage.setImageBitmap(bitmap);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 9:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseBindingFragment historyFragment = (HistoryFragment) receiver;
                    ContentBinding historyBinding = (ContentBinding) historyFragment.binding;
                    if (historyBinding != null) {
                        AppCompatImageView historyImage = historyBinding.faceImage;
                        if (historyImage != null) {
                            historyImage.setImageBitmap(bitmap);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 10:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseBindingFragment detailFragment = (DetailFragment) receiver;
                    ContentBinding detailBinding = (ContentBinding) detailFragment.binding;
                    if (detailBinding != null) {
                        AppCompatImageView detailImage = detailBinding.faceImage;
                        if (detailImage != null) {
                            detailImage.setImageBitmap(bitmap);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 11:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseBindingFragment reportFragment = (ReportFragment) receiver;
                    ContentBinding reportBinding = (ContentBinding) reportFragment.binding;
                    if (reportBinding != null) {
                        AppCompatImageView reportImage = reportBinding.faceImage;
                        if (reportImage != null) {
                            reportImage.setImageBitmap(bitmap);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseActivity fiveActivity = (WidgetConfigFiveActivity) receiver;
                    ((WidgetConfigBinding) fiveActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 13:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseActivity fourActivity = (WidgetConfigFourActivity) receiver;
                    ((WidgetConfigBinding) fourActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 14:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseActivity oneActivity = (WidgetConfigOneActivity) receiver;
                    ((WidgetConfigBinding) oneActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 15:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseActivity sixActivity = (WidgetConfigSixActivity) receiver;
                    ((WidgetConfigBinding) sixActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 16:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseActivity threeActivity = (WidgetConfigThreeActivity) receiver;
                    ((WidgetConfigBinding) threeActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            // From invoke this branch is reached only by id 17. Called directly with any other id
            // not listed above, it still casts target to WidgetConfigTwoActivity.
            default:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseActivity twoActivity = (WidgetConfigTwoActivity) receiver;
                    ((WidgetConfigBinding) twoActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
        }
    }
}
