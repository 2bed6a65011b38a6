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

import viewmodels.SettingsViewModel;

public final class SettingsFragment extends HiltFragmentThree<ContentBinding> {
    public static final int DEFAULT_FLAG = 0;
    public final ViewModelLazy viewModel;

    public SettingsFragment() {
        Lazy lazy;
        // The fragment is wrapped as the source of the store owner that scopes the ViewModel.
        i1_2 ownerLambda = new i1_2(5, this);
        lazy = TrigUtil.lazy(new ProviderLambda(ownerLambda, 3));
        // The store, extras and factory providers share one lazy, so a single owner is resolved
        // once. Index 2 behaves like every other index.
        this.viewModel = ErrorLogger.viewModels(this, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), new StoreProvider(lazy, 2), new ExtrasProvider(lazy, 2), new FactoryProvider(this, lazy, 2));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // The first read of the ViewModel happens after super.onCreate, so the owner is resolved
        // once the fragment exists.
        super.onCreate(bundle);
        ((SettingsViewModel) this.viewModel.getValue()).load();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((SettingsViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((SettingsViewModel) this.viewModel.getValue()).liveData.observe(this, new ObserverAdapter(6, new DispatchLambda(this, 8)));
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
