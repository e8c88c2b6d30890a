/*
 * Selects which dialog variant MuteDialog shows: collector options or club-creator options.
 */
package app.chat.mute

enum class MuteMode {
    ForCollector,
    ForCreator
}
