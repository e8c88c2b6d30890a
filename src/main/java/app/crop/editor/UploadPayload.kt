package app.crop.editor

/**
 * What the editor frame shows of the module: the chosen ratio as crop settings, and the ratio the
 * slider mode sizes its items by.
 */
data class UploadPayload(val cropSettings: CropSettings, val sliderState: Float)

/** orientation is the chosen ratio's type (1 is fullscreen); ratio is its width over its height. */
data class CropSettings(val orientation: Int, val ratio: Float)
