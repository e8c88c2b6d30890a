package app.ui.common

/**
 * A source backed by a local drawable resource.
 * [imageResId] identifies the app drawable.
 */
data class ImageInput(val imageResId: Int) : ImageSource()
