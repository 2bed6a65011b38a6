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

import viewmodels.DetailViewModel;

public final class DetailFragment extends HiltFragmentFive<ContentBinding> {
    public static final int DEFAULT_FLAG = 0;
    public final ViewModelLazy viewModel;

    public DetailFragment() {
        Lazy lazy;
        // The fragment is wrapped as the source of the store owner that decides the ViewModel's
        // scope.
        i1_2 ownerLambda = new i1_2(7, this);
        lazy = TrigUtil.lazy(new ProviderLambda(ownerLambda, 5));
        // The store, extras and factory providers share one lazy, so they all see the same owner.
        // Index 4 behaves like every other index.
        this.viewModel = ErrorLogger.viewModels(this, Reflection.getOrCreateKotlinClass(DetailViewModel.class), new StoreProvider(lazy, 4), new ExtrasProvider(lazy, 4), new FactoryProvider(this, lazy, 4));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // Reading the ViewModel after super.onCreate resolves the owner only once the fragment has
        // been created.
        super.onCreate(bundle);
        ((DetailViewModel) this.viewModel.getValue()).load();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((DetailViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((DetailViewModel) this.viewModel.getValue()).liveData.observe(this, new ObserverAdapter(8, new DispatchLambda(this, 10)));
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
