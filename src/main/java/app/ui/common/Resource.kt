/*
 * Models a load result as Loading, Empty, Error or Fetched. Only map on Fetched calls the mapper.
 * Loading and Empty return themselves, and Error is rebuilt with the same message and type under
 * the new type parameter.
 */
package app.ui.common

sealed class Resource<out T> {

    abstract fun <R> map(mapper: (T) -> R): Resource<R>

    object Loading : Resource<Nothing>() {
        override fun <R> map(mapper: (Nothing) -> R): Resource<R> = this
    }

    object Empty : Resource<Nothing>() {
        override fun <R> map(mapper: (Nothing) -> R): Resource<R> = this
    }

    data class Error(
        val message: String,
        val type: Int = 0
    ) : Resource<Nothing>() {
        override fun <R> map(mapper: (Nothing) -> R): Resource<R> =
            Error(message, type)
    }

    data class Fetched<out T>(
        val data: T
    ) : Resource<T>() {
        override fun <R> map(mapper: (T) -> R): Resource<R> =
            Fetched(mapper(data))
    }
}
