package com.welnenia.ui.forgotPassword

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.api.SessionApi

class ForgotPasswordViewModel(val application: Application, val sessionApi: SessionApi) :
    ViewModel() {

    val email = MutableLiveData<String>()

    /**
     * The screen writes the typed address here and the in-progress flag to mutableSuccess;
     * observers get the read-only message and success views below.
     */
    val mutableMessage = MutableLiveData<String>()

    val message: LiveData<String>
        get() = mutableMessage

    val mutableSuccess = MutableLiveData<Boolean>()

    val success: LiveData<Boolean>
        get() = mutableSuccess

}
