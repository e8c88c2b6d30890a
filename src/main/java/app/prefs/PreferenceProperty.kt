/*
 * A property delegate backed by one key in the default SharedPreferences, reading and writing
 * through caller-supplied functions.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlin.reflect.KProperty

internal class PreferenceProperty<T> (
    context: Context,
    private val key: String,
    private val defaultValue: T,
    private val getter : (SharedPreferences, String, T) -> T,
    private val setter : (SharedPreferences.Editor, String, T) -> SharedPreferences.Editor
) {
    /**
     * Resolved on first access, so creating the delegate does not touch storage.
     */
    private val sharedPreferences : SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Suppress("UNUSED_PARAMETER")
    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T?
    ) {
        // A null value removes the key and any other value goes through the setter; Editor.apply()
        // then writes asynchronously.
        sharedPreferences.edit().apply {
            value?.let {
                setter(this, key, it)
            } ?: run {
                remove(key)
            }
        }.apply()
    }

    @Suppress("UNUSED_PARAMETER")
    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): T? {
        // An absent key returns null, so it can be told apart from a stored value equal to the
        // default.
        return if (sharedPreferences.contains(key)) {
            getter(sharedPreferences, key, defaultValue)
        } else {
            null
        }
    }
}
