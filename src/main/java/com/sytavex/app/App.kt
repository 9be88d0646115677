package com.sytavex.app

import android.app.Application

import messaging.CustomerIoClient
import storage.PreferenceStore
import storage.Prefs

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        PreferenceStore.instance = PreferenceStore(this)
        Prefs.store = PreferenceStore.instance
        CustomerIoClient.instance = CustomerIoClient()
    }
}
