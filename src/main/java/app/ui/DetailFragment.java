/*
 * Hosts the clock page driven by AnalogClockFiveViewModel. ViewModelLazy creates the view model on
 * first use, taking its store, factory and creation extras from this fragment through the three
 * provider objects. onCreate runs initClock once per fragment instance, and onStart calls refresh
 * each time the page starts. observeLiveData binds the frame LiveData to this fragment's
 * lifecycle.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;

import app.coroutines.DispatchLambda;

import com.prilavex.swissclock.viewmodels.AnalogClockFiveViewModel;

import databinding.ContentBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class DetailFragment extends HiltFragmentFive<ContentBinding> {
    public final ViewModelLazy viewModel;

    public DetailFragment() {
        Lazy lazy;
        Function0<Fragment> ownerLambda = () -> this;
        // NONE mode takes no lock, and the lambda only returns this fragment, so the owner is
        // resolved lazily without extra state.
        lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerLambda);
        // Index 4 runs the same code as any other index in all three providers, so it does not
        // change the store, factory or extras used.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AnalogClockFiveViewModel.class), new StoreProvider(lazy, 4), new FactoryProvider(this, lazy, 4), new ExtrasProvider(lazy, 4));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // The first getValue after this builds the view model and caches it, so the refresh in
        // onStart reuses the same instance.
        super.onCreate(bundle);
        ((AnalogClockFiveViewModel) this.viewModel.getValue()).initClock();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((AnalogClockFiveViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((AnalogClockFiveViewModel) this.viewModel.getValue()).getFrame().observe(this, new DispatchLambda(this, 10)::invoke);
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Fails fast with an exception naming "inflater" before ContentBinding inflates against
        // the given parent.
        return ContentBinding.inflate(layoutInflater, viewGroup);
    }
}
