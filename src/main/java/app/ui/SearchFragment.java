/*
 * Hosts the clock page driven by AnalogClockTwoViewModel. ViewModelLazy creates the view model on
 * first use from this fragment's store, factory and extras, with the factory being the
 * ViewModelFactory that HiltFragmentTwo builds over the app component. onCreate runs initClock
 * once per instance, onStart calls refresh on every start, and observeLiveData binds the frame
 * LiveData to this fragment's lifecycle.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;

import app.coroutines.DispatchLambda;

import com.prilavex.swissclock.viewmodels.AnalogClockTwoViewModel;

import databinding.ContentBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SearchFragment extends HiltFragmentTwo<ContentBinding> {
    public final ViewModelLazy viewModel;

    public SearchFragment() {
        Lazy lazy;
        Function0<Fragment> ownerLambda = () -> this;
        // NONE mode skips locking; the lambda only returns this fragment, so the lazy just defers
        // naming the owner.
        lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerLambda);
        // Index 1 leads to the same code as every other index in the three providers.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AnalogClockTwoViewModel.class), new StoreProvider(lazy, 1), new FactoryProvider(this, lazy, 1), new ExtrasProvider(lazy, 1));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // The view model is created by the first getValue after this and then cached, so onStart
        // refreshes the same instance.
        super.onCreate(bundle);
        ((AnalogClockTwoViewModel) this.viewModel.getValue()).initClock();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((AnalogClockTwoViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((AnalogClockTwoViewModel) this.viewModel.getValue()).getFrame().observe(this, new DispatchLambda(this, 7)::invoke);
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Fails fast with an exception naming "inflater" on null input, before ContentBinding
        // inflates into the given parent.
        return ContentBinding.inflate(layoutInflater, viewGroup);
    }
}
