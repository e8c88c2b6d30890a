package app.domain

import xh.p_2

enum class FrameFormat(private val value: String) {
    @p_2(name = "square") square("square"),
    @p_2(name = "portrait") portrait("portrait"),
    @p_2(name = "landscape") landscape("landscape"),
    @p_2(name = "fullscreen") fullscreen("fullscreen");

    /**
     * Returns the stored string; each equals its constant name.
     */
    override fun toString(): String {
        return value
    }
}
