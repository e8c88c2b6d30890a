/*
 * A function object that reads a string set from SharedPreferences, returning the given fallback
 * when the key is absent.
 */
package app.prefs

import android.content.SharedPreferences

internal object GetStringSetReference :
    Function3<SharedPreferences, String, Set<String>?, Set<String>?> {
    override fun invoke(
        p1: SharedPreferences,
        p2: String,
        p3: Set<String>?
    ) = p1.getStringSet(p2, p3)
}
