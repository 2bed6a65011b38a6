/*
 * Hosts the clock page driven by AnalogClockOneViewModel. ViewModelLazy creates the view model on
 * first use from this fragment's store, factory and extras, and the factory is the
 * ViewModelFactory that HiltFragmentOne builds over the app component. onCreate runs initClock
 * once per fragment instance, onStart calls refresh each time the page starts, and observeLiveData
 * ties the frame LiveData to this fragment's lifecycle.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;

import app.coroutines.DispatchLambda;

import com.prilavex.swissclock.viewmodels.AnalogClockOneViewModel;

import databinding.ContentBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ScanFragment extends HiltFragmentOne<ContentBinding> {
    public final ViewModelLazy viewModel;

    public ScanFragment() {
        Lazy lazy;
        Function0<Fragment> ownerLambda = () -> this;
        // NONE mode takes no lock, and the lambda only returns this fragment, so the owner is
        // named lazily without extra state.
        lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerLambda);
        // Index 0 selects the same code as any other index in the three providers.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AnalogClockOneViewModel.class), new StoreProvider(lazy, 0), new FactoryProvider(this, lazy, 0), new ExtrasProvider(lazy, 0));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // The first getValue after this builds the view model and caches it; later calls, as in
        // onStart, return that instance.
        super.onCreate(bundle);
        ((AnalogClockOneViewModel) this.viewModel.getValue()).initClock();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((AnalogClockOneViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((AnalogClockOneViewModel) this.viewModel.getValue()).getFrame().observe(this, new DispatchLambda(this, 6)::invoke);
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
