package app.imageload

import androidx.compose.ui.graphics.painter.Painter

/**
 * Each state exposes the painter to draw, if any, and the request that led to it.
 */
sealed class LoadState {

    /** The painter to draw for this state, if any. */
    abstract val painter: Painter?

    /** The most recent request associated with this state. */
    abstract val request: Any?

    /** The state when there is no [Painter]. */
    object Empty : LoadState() {
        // Empty is the only state with neither a painter nor a request.
        override val painter get() = null
        override val request get() = null
    }

    /** The state while the request is loading. */
    data class Loading(
        /** The placeholder painter, if any. */
        val placeholder: Painter?,

        /** The most recent request. */
        override val request: Any,
    ) : LoadState() {
        /**
         * While loading, the placeholder is drawn; it may be null.
         */
        override val painter: Painter? get() = placeholder
    }

    /** The state when the request succeeded. */
    data class Success(
        /** The result painter. */
        val result: Painter,

        /** The source the result was loaded from. */
        val source: LoadSource,

        /** The most recent request. */
        override val request: Any,
    ) : LoadState() {
        override val painter get() = result
    }

    /** The state when the request failed. */
    data class Error(
        /** The most recent request. */
        override val request: Any,

        /** The result painter, if any. */
        val result: Painter?,

        /** The throwable that caused this request to fail. */
        val throwable: Throwable?,
    ) : LoadState() {
        /**
         * A failed request may still supply a painter to draw, though it can be null.
         */
        override val painter: Painter? get() = result
    }
}
