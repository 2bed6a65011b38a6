/*
 * Hosts the clock page driven by AnalogClockThreeViewModel. ViewModelLazy creates the view model
 * on first use from this fragment's store, factory and extras, and the factory is the
 * ViewModelFactory that HiltFragmentThree builds over the app component. onCreate runs initClock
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

import com.prilavex.swissclock.viewmodels.AnalogClockThreeViewModel;

import databinding.ContentBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SettingsFragment extends HiltFragmentThree<ContentBinding> {
    public final ViewModelLazy viewModel;

    public SettingsFragment() {
        Lazy lazy;
        Function0<Fragment> ownerLambda = () -> this;
        // NONE mode takes no lock; the lambda returns this fragment, so the owner is only looked
        // up when a provider first asks.
        lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerLambda);
        // Index 2 runs the same code as any other index in the three providers.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AnalogClockThreeViewModel.class), new StoreProvider(lazy, 2), new FactoryProvider(this, lazy, 2), new ExtrasProvider(lazy, 2));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // getValue here builds and caches the view model, so the later refresh in onStart uses
        // that same instance.
        super.onCreate(bundle);
        ((AnalogClockThreeViewModel) this.viewModel.getValue()).initClock();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((AnalogClockThreeViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((AnalogClockThreeViewModel) this.viewModel.getValue()).getFrame().observe(this, new DispatchLambda(this, 8)::invoke);
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Fails fast with an exception naming "inflater" before ContentBinding inflates into the
        // parent.
        return ContentBinding.inflate(layoutInflater, viewGroup);
    }
}
