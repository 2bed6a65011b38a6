package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;

import app.coroutines.DispatchLambda;

import databinding.ContentBinding;

import j1.i1_2;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import observers.ObserverAdapter;

import producers.ProviderLambda;

import support.ErrorLogger;

import util.TrigUtil;

import viewmodels.ScanViewModel;

public final class ScanFragment extends HiltFragmentOne<ContentBinding> {
    public static final int DEFAULT_FLAG = 0;
    public final ViewModelLazy viewModel;

    public ScanFragment() {
        Lazy lazy;
        // The fragment is wrapped as the source of the store owner. The resolved owner then
        // supplies the store, extras and factory.
        i1_2 ownerLambda = new i1_2(3, this);
        lazy = TrigUtil.lazy(new ProviderLambda(ownerLambda, 1));
        // All three providers share one lazy, so they resolve a single owner object. Index 0 is
        // passed, but every index behaves the same.
        this.viewModel = ErrorLogger.viewModels(this, Reflection.getOrCreateKotlinClass(ScanViewModel.class), new StoreProvider(lazy, 0), new ExtrasProvider(lazy, 0), new FactoryProvider(this, lazy, 0));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // The ViewModel is first read here, so the owner lazy is resolved only after the fragment
        // has been created.
        super.onCreate(bundle);
        ((ScanViewModel) this.viewModel.getValue()).load();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((ScanViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((ScanViewModel) this.viewModel.getValue()).liveData.observe(this, new ObserverAdapter(4, new DispatchLambda(this, 6)));
    }

    @Override
    public final void release() {
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return ContentBinding.inflate(layoutInflater, viewGroup);
    }
}
