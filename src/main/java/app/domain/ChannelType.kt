/*
 * Channel kinds with Moshi JSON names. toString returns the same wire string, so collectorsClub
 * prints as collectors_club. The empty companion allows extensions.
 */
package app.domain

import com.squareup.moshi.Json

enum class ChannelType(private val value: String) {
    @Json(name = "dm") dm("dm"),
    @Json(name = "room") room("room"),
    @Json(name = "collectors_club") collectorsClub("collectors_club"),
    @Json(name = "nifty_announcements") niftyAnnouncements("nifty_announcements");

    override fun toString(): String {
        return value
    }

    companion object;
}
