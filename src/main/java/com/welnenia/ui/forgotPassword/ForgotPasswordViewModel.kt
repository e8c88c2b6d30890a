package com.welnenia.ui.forgotPassword

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.api.SessionApi

class ForgotPasswordViewModel(private val application: Application, private val api: SessionApi) :
    ViewModel() {

    val email = MutableLiveData<String>()

    /**
     * Writes stay private to this view model; observers only get the read-only message and success
     * views below.
     */
    private val mutableMessage = MutableLiveData<String>()

    val message: LiveData<String>
        get() = mutableMessage

    private val mutableSuccess = MutableLiveData<Boolean>()

    val success: LiveData<Boolean>
        get() = mutableSuccess

}
