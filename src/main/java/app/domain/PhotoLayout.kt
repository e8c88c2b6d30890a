package app.domain

import xh.p_2

enum class PhotoLayout(private val value: String) {

    @p_2(name = "single") single("single"),
    @p_2(name = "panorama") panorama("panorama"),
    @p_2(name = "slider") slider("slider"),
    /**
     * Wire names stay camel case here, unlike the snake_case names used by ChannelType and
     * EntityType.
     */
    @p_2(name = "beforeAfter") beforeAfter("beforeAfter"),
    @p_2(name = "doubleHorizontal") doubleHorizontal("doubleHorizontal"),
    @p_2(name = "doubleVertical") doubleVertical("doubleVertical"),
    @p_2(name = "verticalStack") verticalStack("verticalStack"),
    @p_2(name = "tripleHorizontal") tripleHorizontal("tripleHorizontal"),
    @p_2(name = "tripleVertical") tripleVertical("tripleVertical"),
    @p_2(name = "singleLeftDoubleRight") singleLeftDoubleRight("singleLeftDoubleRight"),
    @p_2(name = "singleTopDoubleBottom") singleTopDoubleBottom("singleTopDoubleBottom"),
    @p_2(name = "singleTopTripleBottom") singleTopTripleBottom("singleTopTripleBottom"),
    @p_2(name = "doubleTopDoubleBottom") doubleTopDoubleBottom("doubleTopDoubleBottom"),
    @p_2(name = "evolution") evolution("evolution"),
    /**
     * unknown maps the empty string, so its toString also prints an empty string.
     */
    @p_2(name = "") unknown("");

    override fun toString(): String {
        return value
    }
}
