/*
 * Builds PreferenceProperty delegates for Boolean, Int, Long and String by pairing each type's
 * SharedPreferences read method with the matching Editor write method and a fallback value.
 * PreferenceProperty calls the getter only after confirming the key exists, so a missing key reads
 * as null rather than false, 0 or an empty string.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

internal object PreferenceFactory {
    fun createBooleanPreference(
        context: Context,
        key: String
    ): PreferenceProperty<Boolean> {
        return PreferenceProperty(
            context = context,
            key = key,
            defaultValue = false,
            getter = SharedPreferences::getBoolean,
            setter = SharedPreferences.Editor::putBoolean
        )
    }

    fun createIntPreference(
        context: Context,
        key: String
    ): PreferenceProperty<Int> {
        return PreferenceProperty(
            context = context,
            key = key,
            defaultValue = 0,
            getter = SharedPreferences::getInt,
            setter = SharedPreferences.Editor::putInt
        )
    }
    fun createLongPreference(
        context: Context,
        key: String
    ): PreferenceProperty<Long> {
        return PreferenceProperty(
            context = context,
            key = key,
            defaultValue = 0L,
            getter = SharedPreferences::getLong,
            setter = SharedPreferences.Editor::putLong
        )
    }

    /**
     * The result type is String? so the nullable getString and putString references fit; assigning
     * null removes the key instead of storing it.
     */
    fun createStringPreference(
        context: Context,
        key: String
    ): PreferenceProperty<String?> {
        return PreferenceProperty(
            context = context,
            key = key,
            defaultValue = "",
            getter = SharedPreferences::getString,
            setter = SharedPreferences.Editor::putString
        )
    }
}
