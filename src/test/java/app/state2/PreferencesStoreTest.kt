/*
 * Checks that PreferencesStore reads and writes the app's default shared preferences. Values
 * written through one instance are read by another, and null removes the key. The client config
 * round-trips as JSON. shared looks at the raw keys to see what is actually stored.
 */
package app.state2

import android.preference.PreferenceManager
import android.content.Context
import api.client.MoshiProvider
import com.welnenia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesStoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val shared = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun valuesPersistAcrossInstancesAndNullRemovesTheKey() {
        // On fresh preferences, values that were never set read as null.
        val store: AppPreferences = PreferencesStore(context)
        assertNull(store.authToken)
        assertNull(store.flagNftVisible)

        store.authToken = "token-1"
        store.flagNftVisible = false
        // An Int and a Long are written, and both must read back with the same type and value.
        store.lastConfigUpdateAppVersionCode = 228
        store.lastUpdateRequestedTimestamp = 42L

        val reread: AppPreferences = PreferencesStore(context)
        assertEquals("token-1", reread.authToken)
        assertEquals(false, reread.flagNftVisible)
        assertEquals(228, reread.lastConfigUpdateAppVersionCode)
        assertEquals(42L, reread.lastUpdateRequestedTimestamp)

        reread.authToken = null
        // Cleared through one instance and read through the other, because both use the same
        // storage.
        assertNull(store.authToken)
        assertFalse(shared.contains("AUTH_TOKEN"))
    }

    @Test
    fun clientConfigIsStoredAsJsonAndBlankOrBrokenJsonReadsAsNull() {
        val json = context.resources.openRawResource(R.raw.config).bufferedReader().use { it.readText() }
        // Parses the bundled config resource with the app's adapter to get a real config value to
        // store.
        val config = MoshiProvider.configAdapter.fromJson(json)!!
        val store = PreferencesStore(context)

        store.clientConfig = config
        assertNotNull(shared.getString("CONFIG_JSON", null))
        // A new instance must read back a config equal to the one written.
        assertEquals(config, PreferencesStore(context).clientConfig)

        // commit writes synchronously, so the next read sees it. Whitespace-only text reads as
        // null, and so does text that fails to parse.
        shared.edit().putString("CONFIG_JSON", "  ").commit()
        assertNull(store.clientConfig)
        shared.edit().putString("CONFIG_JSON", "{not json").commit()
        assertNull(store.clientConfig)

        store.clientConfig = null
        // Setting null removes CONFIG_JSON rather than storing an empty value.
        assertFalse(shared.contains("CONFIG_JSON"))
    }
}
