package app.coroutines;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.tasks.CancellationTokenSource;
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

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import base.BaseActivity;
import base.BaseDialog;
import base.BaseFragment;
import billing.Product;
import cancellation.Cancellable;
import databinding.ChangePositionBinding;
import databinding.ImageFragmentBinding;
import databinding.PurchaseBinding;
import databinding.WidgetConfigBinding;
import events.AppEvent;
import app.ui.DetailFragment;
import app.ui.HistoryFragment;
import app.ui.ReportFragment;
import app.ui.ScanFragment;
import app.ui.SearchFragment;
import app.ui.SettingsFragment;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import main.SwitchMaps;
import purchase.PurchaseDialog;
import util.TrigUtil;
import viewsupport.ViewSupport;
import viewsupport.ViewSupportApi21;

/**
 * One Function1 holding many unrelated single-argument bodies; $r8$classId picks the body and
 * target is its receiver, so the id and the target's type must be chosen together or the casts
 * below throw ClassCastException.
 */
public final class DispatchLambda extends Lambda implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int $r8$classId;
    /**
     * Its type depends on $r8$classId: an activity, fragment, dialog, collection, char sequence,
     * function or cancellation handle.
     */
    public final /* synthetic */ Object target;

    /**
     * The id must be one of the cases handled in invoke; any unknown id falls to the default
     * branch, which treats the argument as a Throwable and the target as a
     * CancellationTokenSource.
     */
    public DispatchLambda(Object target, int i) {
        // Arity 1 matches Function1.
        super(1);
        this.$r8$classId = i;
        this.target = target;
    }

    /**
     * Every branch but 1, 18, 19 and 20 returns Unit; those four return a Boolean, a String, a
     * String and a nullable Throwable.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.$r8$classId;
        Object noResult = null;
        Object receiver = this.target;
        switch (i) {
            case 0:
                onError((Throwable) obj);
                return unit;
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "entry");
                // The receiver is a collection of transition names; the entry passes only when its
                // view's transition name is in that collection.
                Iterable iterable = (Iterable) ((Collection) receiver);
                View view = (View) entry.getValue();
                WeakHashMap weakHashMap = ViewSupport.viewMap;
                return CollectionsKt.contains(iterable, ViewSupportApi21.getTransitionName(view));
            case 2:
                Integer num = (Integer) obj;
                ChangePositionBinding binding = ((ChangePositionActivity) receiver).binding;
                // An uninitialized binding is reported by name instead of failing later with a
                // plain NullPointerException.
                if (binding != null) {
                    ((ViewClock) binding.clock).invalidate();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                // Never reached, because the call above always throws.
                throw null;
            case 3:
                AppEvent event = (AppEvent) obj;
                // A null event maps to -1, which matches no branch and returns Unit.
                int index = event == null ? -1 : SwitchMaps.$SwitchMap$events$AppEvent[event.ordinal()];
                if (index != 1) {
                    if (index != 2) {
                        if (index == 3) {
                            MainActivity mainActivity = (MainActivity) receiver;
                            Intent intent = new Intent(mainActivity, (Class<?>) MainActivity.class);
                            // The flag bits are combined with finishAffinity below so the activity
                            // is started again on its own.
                            intent.addFlags(335577088);
                            mainActivity.startActivity(intent);
                            // Runs after startActivity so the new instance is already queued
                            // before the old task's activities close.
                            mainActivity.finishAffinity();
                            return unit;
                        }
                    } else {
                        TrigUtil.update((MainActivity) receiver, true);
                        return unit;
                    }
                } else {
                    TrigUtil.update((MainActivity) receiver, false);
                    return unit;
                }
                // Reached for any other event or a null event, which is a no-op.
                return unit;
            case 4:
                applyBitmap((Bitmap) obj);
                return unit;
            case 5:
                List list = (List) obj;
                // A null list does nothing, leaving the buy button as it is.
                if (list != null) {
                    BaseDialog dialog = (PurchaseDialog) receiver;
                    for (Product product : (Iterable<Product>) list) {
                        try {
                            // Only the product whose trimmed id equals this exact string updates
                            // the button; when several products match, the last one wins.
                            if (Intrinsics.areEqual(StringsKt.trim(product.productId).toString(), "com.prilavex.swissclock.sixdoller")) {
                                int flag = PurchaseDialog.DEFAULT_FLAG;
                                ((PurchaseBinding) dialog.binding).buyButton.setTag(product);
                                ((PurchaseBinding) dialog.binding).buyButton.setText(product.price);
                            }
                        } catch (Throwable e) {
                            // The failure is wrapped and dropped, so one bad product does not stop
                            // the loop over the rest.
                            ResultKt.createFailure(e);
                        }
                    }
                    return unit;
                }
                return unit;
            case 6:
                applyBitmap((Bitmap) obj);
                return unit;
            case 7:
                applyBitmap((Bitmap) obj);
                return unit;
            case 8:
                applyBitmap((Bitmap) obj);
                return unit;
            case 9:
                applyBitmap((Bitmap) obj);
                return unit;
            case 10:
                applyBitmap((Bitmap) obj);
                return unit;
            case 11:
                applyBitmap((Bitmap) obj);
                return unit;
            case 12:
                applyBitmap((Bitmap) obj);
                return unit;
            case 13:
                applyBitmap((Bitmap) obj);
                return unit;
            case 14:
                applyBitmap((Bitmap) obj);
                return unit;
            case 15:
                applyBitmap((Bitmap) obj);
                return unit;
            case 16:
                applyBitmap((Bitmap) obj);
                return unit;
            case 17:
                applyBitmap((Bitmap) obj);
                return unit;
            case 18:
                // Prints a collection that contains itself without recursing forever.
                return obj == ((AbstractCollection) receiver) ? "(this Collection)" : String.valueOf(obj);
            case 19:
                IntProgression range = (IntRange) obj;
                Intrinsics.checkNotNullParameter(range, "it");
                CharSequence charSequence = (CharSequence) receiver;
                Intrinsics.checkNotNullParameter(charSequence, "<this>");
                // The range is inclusive, so its last index gets +1 to act as subSequence's
                // exclusive end; for example 2..4 yields characters 2, 3 and 4.
                return charSequence.subSequence(Integer.valueOf(range.getFirst()), Integer.valueOf(range.getLast()).intValue() + 1).toString();
            case 20:
                // Keeps the mapped exception only when it still carries the original message.
                Throwable error = (Throwable) obj;
                // The receiver maps an exception to another one.
                Function1 transform = (Function1) receiver;
                Object result;
                try {
                    Throwable mapped = (Throwable) transform.invoke(error);
                    result = mapped;
                    // Accepted when the mapped message equals the original message or the
                    // original's toString().
                    if (!Intrinsics.areEqual(error.getMessage(), mapped.getMessage()) && !Intrinsics.areEqual(mapped.getMessage(), error.toString())) {
                        result = null;
                    }
                } catch (Throwable failure) {
                    // A throwing transform is caught, so this branch returns null and does not
                    // propagate the failure.
                    result = ResultKt.createFailure(failure);
                }
                return (Throwable) (!(result instanceof Result.Failure) ? result : noResult);
            case 21:
                onError((Throwable) obj);
                return unit;
            default:
                onError((Throwable) obj);
                return unit;
        }
    }

    /**
     * Clean-up when a job finishes; error is null on a normal end.
     */
    public final void onError(Throwable error) {
        switch (this.$r8$classId) {
            case 0:
                // Only a real error publishes a final state; clean-up below runs either way.
                if (error != null) {
                    ((FileDataStore) this.target).downstreamFlow.setValue(new FinalState(error));
                }
                FileDataStore store = (FileDataStore) this.target;
                // Removing the file's path under the shared lock lets another store open the same
                // file again.
                synchronized (FileDataStore.activeFilesLock) {
                    FileDataStore.activeFiles.remove(store.getFile().getAbsolutePath());
                }
                return;
            case 21:
                ((Cancellable) this.target).cancel();
                return;
            default:
                ((CancellationTokenSource) this.target).cancel();
                return;
        }
    }

    /**
     * A null or recycled bitmap is ignored, so no view ever gets an unusable image.
     */
    public final void applyBitmap(Bitmap bitmap) {
        int i = this.$r8$classId;
        Object obj = this.target;
        switch (i) {
            case 4:
                // A recycled bitmap cannot be drawn, so it is treated the same as null.
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    ((ScreenSaverActivity) obj).getBinding().screenImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 6:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseFragment scanFragment = (ScanFragment) obj;
                    int scanFlag = ScanFragment.DEFAULT_FLAG;
                    ImageFragmentBinding scanBinding = (ImageFragmentBinding) scanFragment.binding;
                    // A fragment's binding or image view may be gone, for example after its view
                    // is destroyed; the bitmap is then dropped quietly.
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
                    BaseFragment searchFragment = (SearchFragment) obj;
                    int searchFlag = SearchFragment.DEFAULT_FLAG;
                    ImageFragmentBinding searchBinding = (ImageFragmentBinding) searchFragment.binding;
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
                    BaseFragment settingsFragment = (SettingsFragment) obj;
                    int settingsFlag = SettingsFragment.DEFAULT_FLAG;
                    ImageFragmentBinding settingsBinding = (ImageFragmentBinding) settingsFragment.binding;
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
                    BaseFragment historyFragment = (HistoryFragment) obj;
                    int historyFlag = HistoryFragment.DEFAULT_FLAG;
                    ImageFragmentBinding historyBinding = (ImageFragmentBinding) historyFragment.binding;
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
                    BaseFragment detailFragment = (DetailFragment) obj;
                    int detailFlag = DetailFragment.DEFAULT_FLAG;
                    ImageFragmentBinding detailBinding = (ImageFragmentBinding) detailFragment.binding;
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
                    BaseFragment reportFragment = (ReportFragment) obj;
                    int reportFlag = ReportFragment.DEFAULT_FLAG;
                    ImageFragmentBinding reportBinding = (ImageFragmentBinding) reportFragment.binding;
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
                    // requireBinding is used here in place of the null checks the fragments need.
                    BaseActivity fiveActivity = (WidgetConfigFiveActivity) obj;
                    int fiveFlag = WidgetConfigFiveActivity.DEFAULT_FLAG;
                    ((WidgetConfigBinding) fiveActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 13:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseActivity fourActivity = (WidgetConfigFourActivity) obj;
                    int fourFlag = WidgetConfigFourActivity.DEFAULT_FLAG;
                    ((WidgetConfigBinding) fourActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 14:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseActivity oneActivity = (WidgetConfigOneActivity) obj;
                    int oneFlag = WidgetConfigOneActivity.DEFAULT_FLAG;
                    ((WidgetConfigBinding) oneActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 15:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseActivity sixActivity = (WidgetConfigSixActivity) obj;
                    int sixFlag = WidgetConfigSixActivity.DEFAULT_FLAG;
                    ((WidgetConfigBinding) sixActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 16:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseActivity threeActivity = (WidgetConfigThreeActivity) obj;
                    int threeFlag = WidgetConfigThreeActivity.DEFAULT_FLAG;
                    ((WidgetConfigBinding) threeActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            default:
                if (!(bitmap != null && !bitmap.isRecycled())) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    BaseActivity twoActivity = (WidgetConfigTwoActivity) obj;
                    int twoFlag = WidgetConfigTwoActivity.DEFAULT_FLAG;
                    ((WidgetConfigBinding) twoActivity.requireBinding()).previewImage.setImageBitmap(bitmap);
                    return;
                }
                return;
        }
    }
}
