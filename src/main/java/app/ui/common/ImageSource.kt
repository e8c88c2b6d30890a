package app.ui.common

/**
 * Sealed hierarchy describing the possible image sources.
 */
sealed class ImageSource

/** The name the icon inputs (IconInput, drawIcon) give it. */
typealias LensBase = ImageSource
