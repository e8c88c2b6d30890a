/*
 * A property delegate fixed to the SEEN_FEATURES key in the default SharedPreferences, reading and
 * writing through caller-supplied functions such as GetStringSetReference.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlin.reflect.KProperty

internal class SeenFeaturesPreference<T> (
    context: Context,
    val getter : (SharedPreferences, String, T) -> T,
    val setter : (SharedPreferences.Editor, String, T) -> SharedPreferences.Editor
) {
    private val key = "SEEN_FEATURES"
    /**
     * Passed to the getter as the fallback, so unlike PreferenceProperty a missing key reads as an
     * empty string set, never null.
     */
    private val defaultValue: T = emptySet<String>() as T

    private val sharedPreferences : SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        getter(sharedPreferences, key, defaultValue)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        sharedPreferences.edit().also { setter(it, key, value) }.apply()
    }
}
