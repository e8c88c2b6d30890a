/*
 * Starts the dependency graph. The component manager builds AppComponent from a supplier on first
 * request, and onCreate requests it and injects before Application setup continues.
 */
package com.welnenia

import android.app.Application
import app.injection.AppComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The app's start: it owns AppComponent, built from this application's context module, and
 * injects itself before anything else runs.
 */
class WelneniaApplication : Application(), GeneratedComponentManagerHolder {
    /**
     * The supplier runs when generatedComponent is first called, not when the manager is
     * constructed.
     */
    private val componentManager = ApplicationComponentManager {
        AppComponent(ApplicationContextModule(this))
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as AppComponent).injectApplication()
        super.onCreate()
    }
}
