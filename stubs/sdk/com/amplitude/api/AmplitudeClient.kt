// Stand-in for the Amplitude analytics SDK, which no registry here serves: the one member the app
// calls, doing nothing. It is compiled with the main code (stubs/sdk is a main source root).
package com.amplitude.api

/**
 * Unlike the Amplitude SDK, which queues logged events and uploads them, this keeps and sends
 * nothing.
 */
open class AmplitudeClient {
    /** Inert: the event goes nowhere. */
    open fun logEvent(eventType: String) {}
}
