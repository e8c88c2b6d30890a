/*
 * Idle, Loading and Error carry no T, so through out each of them fits a RequestState of any data
 * type.
 */
package common

/** A request as the 2FA screen shows it: not started, running, done, or failed with a message. */
sealed class RequestState<out T> {
    object Idle : RequestState<Nothing>()
    object Loading : RequestState<Nothing>()
    data class Success<out T>(val data: T) : RequestState<T>()
    data class Error(val message: String) : RequestState<Nothing>()
}
