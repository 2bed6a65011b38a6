package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import repository.CommonRepository;

import util.TrigUtil;

/**
 * Base of the app's activities: takes the app's shared objects from its component before the
 * activity is created, and holds the view binding the subclass builds in onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public CommonRepository commonRepository;
    public ViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything the superclass call restores already finds the
        // repository in place.
        this.commonRepository = (CommonRepository) TrigUtil.generatedComponent(this).commonRepository.get();
        super.onCreate(savedInstanceState);
    }

    public CommonRepository getCommonRepository() {
        CommonRepository commonRepository = this.commonRepository;
        if (commonRepository != null) {
            return commonRepository;
        }
        // Throws as an unset Kotlin lateinit property would; the throw null after it is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
        throw null;
    }

    /**
     * Throws if used before onCreate has built the binding.
     */
    public final ViewBinding getBinding() {
        ViewBinding viewBinding = this.binding;
        if (viewBinding != null) return viewBinding;
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final ViewBinding requireBinding() {
        return getBinding();
    }
}
