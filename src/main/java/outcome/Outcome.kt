/*
 * Two-case result type; the Nothing-typed side of each case lets it fit any Outcome<T, E>.
 */
package outcome

/**
 * The result of a job that can fail: the value it made, or the error it met.
 */
sealed class Outcome<out T, out E> {
    data class Success<out T>(val value: T) : Outcome<T, Nothing>()

    data class Error<out E>(val error: E) : Outcome<Nothing, E>()
}
