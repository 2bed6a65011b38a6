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

import viewmodels.ReportViewModel;

public final class ReportFragment extends HiltFragmentSix<ContentBinding> {
    public static final int DEFAULT_FLAG = 0;
    public final ViewModelLazy viewModel;

    public ReportFragment() {
        Lazy lazy;
        // The fragment is wrapped as the source of the store owner that scopes this ViewModel.
        i1_2 ownerLambda = new i1_2(8, this);
        lazy = TrigUtil.lazy(new ProviderLambda(ownerLambda, 6));
        // The store, extras and factory providers share one lazy, so they resolve a single owner.
        // Index 5 falls into the default branch of every provider.
        this.viewModel = ErrorLogger.viewModels(this, Reflection.getOrCreateKotlinClass(ReportViewModel.class), new StoreProvider(lazy, 5), new ExtrasProvider(lazy, 5), new FactoryProvider(this, lazy, 5));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        // The first read of the ViewModel follows super.onCreate, which triggers resolution of the
        // owner lazy.
        super.onCreate(bundle);
        ((ReportViewModel) this.viewModel.getValue()).load();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((ReportViewModel) this.viewModel.getValue()).refresh();
    }

    @Override
    public final void observeLiveData() {
        ((ReportViewModel) this.viewModel.getValue()).liveData.observe(this, new ObserverAdapter(9, new DispatchLambda(this, 11)));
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
