package notifications

import com.google.firebase.messaging.FirebaseMessagingService

/**
 * The app's base for its Firebase messaging service: Firebase's own service, which Android starts
 * for the MESSAGING_EVENT intent and which hands each message and new token to the subclass.
 */
abstract class BaseFirebaseMessagingService : FirebaseMessagingService()
