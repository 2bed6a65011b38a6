/*
 * Connects a billing manager to the UI. It registers as a listener when its lifecycle owner is
 * created, and once billing reports ready it requests products and purchases. Results come back
 * through listener callbacks, which post product lists and purchase status to LiveData and store
 * the purchased flag through the repository's preference accessor. postValue lets these callbacks
 * run off the main thread. onDestroy ends the billing connection, and the remaining lifecycle and
 * failure callbacks do nothing.
 */
package com.prilavex.swissclock.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import billing.Product;
import billing.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

public final class InAppViewModel extends AndroidViewModel implements PurchaseListener, DefaultLifecycleObserver {

    public final MutableLiveData<List<Product>> productsLive;
    public final repository.CommonRepository commonRepository;
    /**
     * The same object as productsLive, exposed untyped.
     */
    public final MutableLiveData products;
    public final MutableLiveData<status.PurchaseStatus> purchaseStateLive;
    public final billing.BillingManager iapManager;
    /**
     * The same object as purchaseStateLive, exposed untyped.
     */
    public final MutableLiveData purchaseState;

    public InAppViewModel(final Application application, billing.BillingManager iapManager, repository.CommonRepository commonRepository) {
        super(application);
        this.iapManager = iapManager;
        this.commonRepository = commonRepository;

        productsLive = new MutableLiveData<>();
        this.products = productsLive;

        this.purchaseStateLive = new MutableLiveData<>();
        this.purchaseState = purchaseStateLive;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // The billing connection is ended in this lifecycle callback unless a newer screen still
        // listens, so a later use of iapManager depends on it reconnecting.
        this.iapManager.endConnection();
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // The listener is added only here, so billing callbacks reach this object only after it
        // observes a lifecycle that reaches onCreate.
        this.iapManager.addListener(this);
    }

    @Override
    public final void onProductsLoaded(ArrayList<Product> items) {
       this.productsLive.postValue(items);
    }

    @Override
    public final void onBillingReady() {
        // Both queries pass this object as the listener, so their results come back through its
        // callbacks.
        this.iapManager.queryProducts(this);
        this.iapManager.queryPurchases(this);
    }

    @Override
    public final void onPurchasesUpdated(ArrayList<String> items) {
        // Any non-empty list counts as purchased, whatever items it holds; an empty list clears
        // the flag and posts NONE.
        if (!items.isEmpty()){
            this.commonRepository.preferenceAccessor.setPurchased(true);
            this.purchaseStateLive.postValue(status.PurchaseStatus.PURCHASED);
        } else {
            this.commonRepository.preferenceAccessor.setPurchased(false);
            this.purchaseStateLive.postValue(status.PurchaseStatus.NONE);
        }
    }

    @Override
    public final void onPurchaseAcknowledged(String purchase) {
    }

    @Override
    public final void onPurchasesRestored(ArrayList<String> items) {
        if (!items.isEmpty()){
            // RESTORED is posted only when the repository does not already report premium, so a
            // repeated restore emits nothing; an empty list clears the flag without posting any
            // status.
            if (!this.commonRepository.isPremium()){
                this.commonRepository.preferenceAccessor.setPurchased(true);
                this.purchaseStateLive.postValue(status.PurchaseStatus.RESTORED);
            }
        } else {
            this.commonRepository.preferenceAccessor.setPurchased(false);
        }

    }

    @Override
    public final void onPurchaseFailed(String debugMessage) {
    }

    @Override
    public final void onBillingDisconnected() {
    }

    @Override
    public final void onPurchaseCancelled(String purchase) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
