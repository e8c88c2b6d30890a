/*
 * Carries an API error, and by default its message is taken from the given error.
 */
package com.stripe.android.exception

import com.stripe.android.StripeError

class APIException constructor(
    stripeError: StripeError? = null,
    requestId: String? = null,
    statusCode: Int = 0,
    message: String? = stripeError?.message,
    cause: Throwable? = null,
) : StripeException(
    stripeError = stripeError,
    requestId = requestId,
    statusCode = statusCode,
    message = message,
    cause = cause,
) {
    /**
     * Wraps any throwable with its message, leaving the error and request id null and the status
     * code 0.
     */
    internal constructor(
        throwable: Throwable,
    ) : this(message = throwable.message, cause = throwable)
}
