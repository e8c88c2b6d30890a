package app.domain

import xh.p_2

enum class ImageVariant(private val value: String) {
    @p_2(name = "original") original("original"),
    @p_2(name = "uncropped") uncropped("uncropped"),
    @p_2(name = "thumb360") thumb360("thumb360"),
    @p_2(name = "full1080") full1080("full1080"),
    @p_2(name = "video") video("video"),
    @p_2(name = "panorama") panorama("panorama"),
    @p_2(name = "cover375") cover375("cover375"),
    @p_2(name = "video375_2x") video3752x("video375_2x"),
    @p_2(name = "thumb264") thumb264("thumb264");

    /**
     * toString returns the stored string, not the constant name, so video3752x prints as
     * video375_2x.
     */
    override fun toString(): String {
        return value
    }
}
