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

import viewmodels.HistoryViewModel;

public final class HistoryFragment extends HiltFragmentFour<ContentBinding> {
    public static final int DEFAULT_FLAG = 0;
    public final ViewModelLazy viewModel;

    public HistoryFragment() {
        Lazy lazy;
        // The fragment is wrapped as the source of the store owner that scopes this ViewModel.
        i1_2 ownerLambda = new i1_2(6, this);
        lazy = TrigUtil.lazy(new ProviderLambda(ownerLambda, 4));
        // The store, extras and factory providers share one lazy and therefore one owner instance.
        // Index 3 behaves like every other index.
        this.viewModel = ErrorLogger.viewModels(this, Reflection.getOrCreateKotlinClass(HistoryViewModel.class), new StoreProvider(lazy, 3), new ExtrasProvider(lazy, 3), new FactoryProvider(this, lazy, 3));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // The first read of the ViewModel comes after super.onCreate, which is when the owner lazy
        // is resolved.
        super.onCreate(bundle);
        ((HistoryViewModel) this.viewModel.getValue()).load();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((HistoryViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((HistoryViewModel) this.viewModel.getValue()).liveData.observe(this, new ObserverAdapter(7, new DispatchLambda(this, 9)));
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
