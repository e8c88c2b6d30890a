/*
 * Turns a suspending network request into a flow of Resource states: Empty while the call runs,
 * then Fetched with the mapped body or Error with a user-facing message. Every failed response
 * goes to SentryLogger before the result is emitted. The helpers map each NetworkResponse case to
 * display text, a throwable or a report, and the receiver forms only forward to them.
 */
package app.ui.common

import androidx.lifecycle.MutableLiveData
import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import com.welnenia.ui.common.ApiException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T, T2> createCallStateFlow(
		request: suspend () -> NetworkResponse<T, ApiError>,
		mapping: (T) -> T2,
		beforeInProgress: suspend () -> Unit = {}
): Flow<Resource<T2>> {
	return flow {
		// beforeInProgress finishes before Empty is emitted, so any setup it does is done by the
		// time collectors see the loading state.
		beforeInProgress()
		emit(Resource.Empty)
		val networkResponse = request()
		reportError(networkResponse)
		// Every case other than NetworkSuccess, NetworkException included, becomes Error, and
		// mapping never runs on it.
		val mappedResponse = if (networkResponse is NetworkResponse.NetworkSuccess) {
			Resource.Fetched(mapping(networkResponse.body))
		} else {
			Resource.Error(errorMessageFor(networkResponse))
		}
		emit(mappedResponse)
	}
}

/**
 * The form most callers use: call is the request, and sideEffect runs on its body and gives the
 * Fetched value.
 */
fun <T, T2> createCallState(
		call: suspend () -> NetworkResponse<T, ApiError>,
		sideEffect: (T) -> T2
): Flow<Resource<T2>> = createCallStateFlow(call, sideEffect)

/**
 * The Fetched value is the response body itself; cacher runs on it first.
 */
fun <T> fetchResource(
		fetcher: suspend () -> NetworkResponse<T, ApiError>,
		cacher: (T) -> Unit
): Flow<Resource<T>> = createCallStateFlow(fetcher, { body -> cacher(body); body })

fun errorMessageFor(networkResponse: NetworkResponse<*, ApiError>): String {
	// A NetworkError returns the fixed connectivity text before any body is read.
	if (networkResponse is NetworkResponse.NetworkError) {
		return "Your network seems to be weak, please check it and tap to try again!"
	}
	// Only ApiErrorResponse carries a body; for a NetworkException apiError is null and the
	// generic text below is used.
	val apiError = (networkResponse as? NetworkResponse.ApiErrorResponse)?.body
	var errorMessage = apiError?.message?.takeIf { it.isNotEmpty() }
	var displayMessage = apiError?.displayMessage?.takeIf { it.isNotEmpty() }
	when {
		// An exact "user blocked" message overrides the server's displayMessage. For example,
		// message "user blocked" with displayMessage "x" gives "You have been blocked". Otherwise
		// an empty or missing displayMessage falls back to the generic text.
		errorMessage == "user blocked" -> {
			displayMessage = "You have been blocked"
		}
		displayMessage == null -> {
			displayMessage = "There seems to be an error, please tap to try again!"
		}
	}
	return displayMessage
}

/**
 * NetworkSuccess gives null; an ApiErrorResponse without an error string still gets an
 * ApiException with placeholder text.
 */
fun throwableFor(networkResponse: NetworkResponse<*, ApiError>): Throwable? {
	return when (networkResponse) {
		is NetworkResponse.NetworkSuccess -> null
		is NetworkResponse.ApiErrorResponse -> ApiException(networkResponse.body?.error
				?: "Unknown Api Error")
		is NetworkResponse.NetworkError -> networkResponse.error
		is NetworkResponse.NetworkException -> networkResponse.error
	}
}

/**
 * Success is not reported; each other case sends one throwable, built as in throwableFor.
 */
fun reportError(networkResponse: NetworkResponse<*, ApiError>) {
	when (networkResponse) {
		is NetworkResponse.NetworkSuccess -> {}
		is NetworkResponse.ApiErrorResponse -> SentryLogger.reportError(ApiException(networkResponse.body?.error
				?: "Unknown Api Error"))
		is NetworkResponse.NetworkError -> networkResponse.error.let {
			SentryLogger.reportError(it)
		}
		is NetworkResponse.NetworkException -> networkResponse.error.let {
			SentryLogger.reportError(it)
		}
	}
}

/**
 * The receiver forms of errorMessageFor, throwableFor and reportError, as the paging mediators call
 * them.
 */
@JvmName("errorMessageForReceiver")
fun NetworkResponse<*, ApiError>.errorMessageFor(): String = errorMessageFor(this)

@JvmName("throwableForReceiver")
fun NetworkResponse<*, ApiError>.throwableFor(): Throwable? = throwableFor(this)

@JvmName("reportErrorReceiver")
fun NetworkResponse<*, ApiError>.reportError() = reportError(this)

/**
 * Reassigning the current value makes observers fire again without changing it. A null value is
 * left alone, so nothing is dispatched. The setter must run on the main thread.
 */
fun <T> MutableLiveData<T>.refreshValue() {
	value?.let {
		value = it
	}
}
