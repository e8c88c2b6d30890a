package app.ui.common

/**
 * Sealed hierarchy describing the possible image sources.
 */
sealed class ImageSource
