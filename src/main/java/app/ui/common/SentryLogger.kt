/*
 * A single entry point that passes any throwable unchanged to Sentry.captureException.
 */
package app.ui.common

import io.sentry.Sentry

/**
 * Hands failures of API calls to Sentry. Until Sentry is initialized with a DSN, Sentry drops
 * them.
 */
object SentryLogger {
    fun reportError(throwable: Throwable) {
        Sentry.captureException(throwable)
    }
}
