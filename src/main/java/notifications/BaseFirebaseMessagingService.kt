/*
 * Attaches Hilt's service component to Firebase's messaging service by hand. The component manager
 * is built on first use and serves both accessors. onCreate injects the concrete service before
 * Firebase's own setup runs.
 */
package notifications

import app.injection.ServiceC
import com.google.firebase.messaging.FirebaseMessagingService
import com.welnenia.infra.push.WelneniaFirebaseMessagingService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The app's base for its Firebase messaging service: Firebase's own service, which Android starts
 * for the MESSAGING_EVENT intent and which hands each message and new token to the subclass. The
 * subclass gets its fields from the app's service component before it starts.
 */
abstract class BaseFirebaseMessagingService : FirebaseMessagingService(), GeneratedComponentManagerHolder {
    /**
     * Lazy, so one manager is created on the first call, which comes from onCreate, and is reused
     * after that.
     */
    private val componentManager by lazy { ServiceComponentManager(this) }

    override fun componentManager(): ServiceComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Precondition: the instance must be the concrete messaging service, or this cast throws.
     * Injection runs before super.onCreate so fields are set before Firebase setup.
     */
    override fun onCreate() {
        (generatedComponent() as ServiceC).injectFirebaseMessagingService(this as WelneniaFirebaseMessagingService)
        super.onCreate()
    }
}
