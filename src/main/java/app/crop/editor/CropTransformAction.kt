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
        listener.applyCropTransform(
            transform.scale,
            transform.center,
            transform.width,
            transform.height,
            packedSize,
            index
        )
    }
}
