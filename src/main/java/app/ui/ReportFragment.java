/*
 * Hosts the clock page driven by AnalogClockSixViewModel. ViewModelLazy creates the view model on
 * first use, reading the store, factory and creation extras from this fragment through the three
 * provider objects. onCreate calls initClock once per fragment instance, onStart calls refresh
 * each time the page starts, and observeLiveData observes the frame LiveData with this fragment as
 * lifecycle owner.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;

import app.coroutines.DispatchLambda;

import com.prilavex.swissclock.viewmodels.AnalogClockSixViewModel;

import databinding.ContentBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ReportFragment extends HiltFragmentSix<ContentBinding> {
    public final ViewModelLazy viewModel;

    public ReportFragment() {
        Lazy lazy;
        Function0<Fragment> ownerLambda = () -> this;
        // NONE mode takes no lock; the lambda returns this fragment, so the owner is only looked
        // up when a provider first needs it.
        lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerLambda);
        // Index 5 has no case of its own in the providers and goes to their default branch, which
        // runs the same code as the others.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AnalogClockSixViewModel.class), new StoreProvider(lazy, 5), new FactoryProvider(this, lazy, 5), new ExtrasProvider(lazy, 5));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // getValue here builds and caches the view model, so refresh in onStart works on that same
        // instance.
        super.onCreate(bundle);
        ((AnalogClockSixViewModel) this.viewModel.getValue()).initClock();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((AnalogClockSixViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((AnalogClockSixViewModel) this.viewModel.getValue()).getFrame().observe(this, new DispatchLambda(this, 11)::invoke);
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Fails fast with an exception naming "inflater" on null input, before ContentBinding
        // inflates into the parent.
        return ContentBinding.inflate(layoutInflater, viewGroup);
    }
}
