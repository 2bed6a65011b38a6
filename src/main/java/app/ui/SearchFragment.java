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

import viewmodels.SearchViewModel;

public final class SearchFragment extends HiltFragmentTwo<ContentBinding> {
    public static final int DEFAULT_FLAG = 0;
    public final ViewModelLazy viewModel;

    public SearchFragment() {
        Lazy lazy;
        // The fragment is wrapped as the source of the store owner that decides where the
        // ViewModel is stored.
        i1_2 ownerLambda = new i1_2(4, this);
        lazy = TrigUtil.lazy(new ProviderLambda(ownerLambda, 2));
        // The store, extras and factory providers share one lazy, so they all resolve the same
        // owner. Index 1 behaves like every other index.
        this.viewModel = ErrorLogger.viewModels(this, Reflection.getOrCreateKotlinClass(SearchViewModel.class), new StoreProvider(lazy, 1), new ExtrasProvider(lazy, 1), new FactoryProvider(this, lazy, 1));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // Reading the ViewModel here resolves the owner lazy after super.onCreate has run.
        super.onCreate(bundle);
        ((SearchViewModel) this.viewModel.getValue()).load();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((SearchViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((SearchViewModel) this.viewModel.getValue()).liveData.observe(this, new ObserverAdapter(5, new DispatchLambda(this, 7)));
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
