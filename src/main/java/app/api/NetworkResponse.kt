/*
 * Wraps every API outcome in one of four sealed cases, so callers branch with when instead of
 * catching exceptions. The success case carries the decoded body with its headers and status.
 * ApiErrorResponse carries the server's error body, which may be null. The two failure cases carry
 * the thrown exception. handleResult splits off the success case and hands every other case,
 * unchanged, to a single error callback.
 */
package app.api

import java.io.IOException
import okhttp3.Headers

/**
 * What every API call returns: a decoded body, an error body the server sent, a failure to reach
 * the server, or any other failure. calladapter.DefaultCallAdapterFactory builds it, so a call
 * never throws.
 */
sealed class NetworkResponse<out T, out E> {

    /**
     * A 2xx response with its decoded body.
     */
    data class NetworkSuccess<T>(
        val body: T,
        val headers: Headers? = null,
        val code: Int = 200
    ) : NetworkResponse<T, Nothing>()

    /**
     * A non-2xx response, or a 2xx one without a body. body is null when the error body is empty
     * or can't be decoded.
     */
    data class ApiErrorResponse<E>(
        val body: E?,
        val code: Int,
        val headers: Headers? = null
    ) : NetworkResponse<Nothing, E>()

    /**
     * The request failed on the way: no connection, a timeout, or an interceptor's IOException.
     */
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    /**
     * Any other failure, such as a body that can't be decoded.
     */
    data class NetworkException(val error: Throwable) : NetworkResponse<Nothing, Nothing>()
}

/**
 * Runs onSuccess with the body, or onError with any other response.
 */
suspend fun <T, E> NetworkResponse<T, E>.handleResult(
    onSuccess: suspend (T) -> Unit,
    onError: suspend (NetworkResponse<T, E>) -> Unit
) {
    // Both callbacks are suspend functions and are awaited here. onError gets the whole response,
    // so a caller that needs the reason must check which of the three failure kinds it got.
    if (this is NetworkResponse.NetworkSuccess) onSuccess(body) else onError(this)
}
