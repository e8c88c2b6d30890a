/*
 * Photo arrangements. Moshi reads each JSON name into its constant, and toString returns that
 * exact string with its camelCase, for example singleLeftDoubleRight. Constants with the same
 * layout names are declared in order from a single photo through the double and triple groups.
 */
package app.domain

import com.squareup.moshi.Json

enum class PhotoLayout(private val value: String) {

    @Json(name = "single") single("single"),
    @Json(name = "panorama") panorama("panorama"),
    @Json(name = "slider") slider("slider"),
    @Json(name = "beforeAfter") beforeAfter("beforeAfter"),
    @Json(name = "doubleHorizontal") doubleHorizontal("doubleHorizontal"),
    @Json(name = "doubleVertical") doubleVertical("doubleVertical"),
    @Json(name = "verticalStack") verticalStack("verticalStack"),
    @Json(name = "tripleHorizontal") tripleHorizontal("tripleHorizontal"),
    @Json(name = "tripleVertical") tripleVertical("tripleVertical"),
    @Json(name = "singleLeftDoubleRight") singleLeftDoubleRight("singleLeftDoubleRight"),
    @Json(name = "singleTopDoubleBottom") singleTopDoubleBottom("singleTopDoubleBottom"),
    @Json(name = "singleTopTripleBottom") singleTopTripleBottom("singleTopTripleBottom"),
    @Json(name = "doubleTopDoubleBottom") doubleTopDoubleBottom("doubleTopDoubleBottom"),
    @Json(name = "evolution") evolution("evolution"),
    /**
     * Only an empty JSON string maps to unknown. These annotations alone do not turn an unlisted
     * name into unknown. toString on unknown returns an empty string.
     */
    @Json(name = "") unknown("");

    override fun toString(): String {
        return value
    }
}
