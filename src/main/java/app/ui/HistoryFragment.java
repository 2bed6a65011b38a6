/*
 * Hosts the clock page driven by AnalogClockFourViewModel. ViewModelLazy creates the view model on
 * first use from this fragment's store, factory and extras, where the factory is the
 * ViewModelFactory that HiltFragmentFour builds over the app component. onCreate runs initClock
 * once per instance, onStart calls refresh on every start, and observeLiveData ties the frame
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

import com.prilavex.swissclock.viewmodels.AnalogClockFourViewModel;

import databinding.ContentBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class HistoryFragment extends HiltFragmentFour<ContentBinding> {
    public final ViewModelLazy viewModel;

    public HistoryFragment() {
        Lazy lazy;
        Function0<Fragment> ownerLambda = () -> this;
        // NONE mode skips locking; the lambda just returns this fragment, so naming the owner
        // waits until a provider first asks for it.
        lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerLambda);
        // Index 3 reaches the same code as every other index in the three providers.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AnalogClockFourViewModel.class), new StoreProvider(lazy, 3), new FactoryProvider(this, lazy, 3), new ExtrasProvider(lazy, 3));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // The view model is built by the first getValue after this and cached, so onStart
        // refreshes the same instance.
        super.onCreate(bundle);
        ((AnalogClockFourViewModel) this.viewModel.getValue()).initClock();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((AnalogClockFourViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((AnalogClockFourViewModel) this.viewModel.getValue()).getFrame().observe(this, new DispatchLambda(this, 9)::invoke);
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Fails fast with an exception naming "inflater" when it is null, before ContentBinding
        // inflates into the given parent.
        return ContentBinding.inflate(layoutInflater, viewGroup);
    }
}
