package app.util

import app.ui.common.SentryLogger

/** Reports a failure that the app handles, so it still reaches the error log. */
fun logError(throwable: Throwable) = SentryLogger.reportError(throwable)
