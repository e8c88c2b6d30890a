package app.domain

import xh.p_2

enum class ChannelType(private val value: String) {
    @p_2(name = "dm") dm("dm"),
    @p_2(name = "room") room("room"),
    @p_2(name = "collectors_club") collectorsClub("collectors_club"),
    @p_2(name = "nifty_announcements") niftyAnnouncements("nifty_announcements");

    /**
     * Yields the wire string, so collectorsClub prints as collectors_club.
     */
    override fun toString(): String {
        return value
    }

    companion object;
}
