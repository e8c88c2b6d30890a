/*
 * Aliases that give app services the names used by locals, plus a marker interface for screens
 * that crop their media.
 */
package app.state2

/** The names Locals gives the activity's services. */
typealias Persistence = AppPreferences
typealias ForegroundTracker = app.data.api.AuthTokenProvider
typealias WelneniaDownloadsPersistence = app.state.OrderedSetHolder

/** What HandlesCroppingLocal provides: a screen that crops the media it shows. */
interface HandlesCropping
