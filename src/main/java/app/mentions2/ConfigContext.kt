/*
 * Shared holder of the config service, the preferences and a dirty flag that ConfigResumeCollector
 * sets.
 */
package app.mentions2

import app.state2.AppPreferences

/**
 * Pairs the config thunk with preferences; dirty starts false on creation.
 */
class ConfigContext(val service: ConfigService, val persistence: AppPreferences) {
    var dirty: Boolean = false
}
