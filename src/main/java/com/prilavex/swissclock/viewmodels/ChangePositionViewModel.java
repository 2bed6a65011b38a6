/*
 * Holds a live position value for the UI. On creation it launches ChangePositionJob on the default
 * dispatcher inside the view model scope, passing itself to the job.
 */
package com.prilavex.swissclock.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import viewmodeltasks.ChangePositionJob;

public final class ChangePositionViewModel extends AndroidViewModel {

    public final repository.CommonRepository commonRepository;
    public final MutableLiveData<Integer> positionLive;
    public final MutableLiveData position;

    public ChangePositionViewModel(final Application application, repository.CommonRepository commonRepository) {
        super(application);
        this.commonRepository = commonRepository;

        positionLive = new MutableLiveData<>();
        // position refers to the same object as positionLive, exposed as an untyped field.
        this.position = positionLive;

        // The job belongs to viewModelScope, so it is cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new ChangePositionJob(this, null));
    }
}
