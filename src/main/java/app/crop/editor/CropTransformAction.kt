package app.crop.editor

import app.cropEditor.CropSource

class CropTransformAction(
    private val listener: CropSource,
    private val transform: CropImageView,
    private val packedSize: Long,
    private val index: Int
) : () -> Unit {

    /**
     * Reads scale, center and size when invoked rather than when constructed, so the current
     * values are sent.
     */
    override fun invoke() {
        // The center is null until the image is ready, and nothing is cropped before that.
        val center = transform.center ?: return
        listener.applyCropTransform(
            transform.scale,
            center,
            transform.width,
            transform.height,
            packedSize,
            index
        )
    }
}
