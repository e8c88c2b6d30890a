/*
 * Builds the exception raised when a request to the API fails with an IOException. It wraps that
 * exception as the cause and folds its message and the optional request URL into a fixed advice
 * text.
 */
package com.stripe.android.exception

import java.io.IOException

/**
 * This exception type means that the client could not connect to Stripe's API.
 */
class APIConnectionException constructor(
    message: String? = null,
    cause: Throwable? = null,
) : StripeException(message = message, cause = cause) {

    internal companion object {
        internal fun create(
            e: IOException,
            url: String? = null,
        ): APIConnectionException {
            // Yields "Stripe", or "Stripe (u)" when url is "u"; a null or blank url adds nothing.
            var msg = listOfNotNull(
                "Stripe",
                if (url.isNullOrBlank()) null else "($url)",
            ).joinToString(" ")

            msg = "IOException during API request to $msg: ${e.message}." +
                " Please check your internet connection and try again." +
                " If this problem persists, you should check Stripe's service status at" +
                " https://twitter.com/stripestatus, or let us know at support@stripe.com."

            return APIConnectionException(
                message = msg,
                cause = e,
            )
        }
    }
}
