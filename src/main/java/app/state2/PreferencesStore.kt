/*
 * Keeps session values, push-token bookkeeping, feature flags, referral counters and config
 * timestamps in Android preferences. Each property hands its reads and writes to a delegate built
 * from the context and a key string. The client config is the one property without its own
 * delegate: its getter and setter turn the object to and from JSON through a lazily obtained
 * adapter and keep the text in the private configJson string. Reading or writing clientConfig
 * therefore always goes through configJson.
 */
package app.state2

import android.content.Context
import android.content.SharedPreferences
import api.client.MoshiProvider
import app.prefs.SeenFeaturesPreference
import app.prefs.PreferenceFactory.createBooleanPreference
import app.prefs.PreferenceFactory.createIntPreference
import app.prefs.PreferenceFactory.createLongPreference
import app.prefs.PreferenceFactory.createStringPreference
import com.welnenia.apiClient.models.ClientConfigPublic

/**
 * Every delegate below captures the context passed here when the store is constructed.
 */
class PreferencesStore(context: Context) : AppPreferences {

    override var authToken: String? by createStringPreference(context, "AUTH_TOKEN")

    // Stored as JSON; a blank or unparsable value reads back as null.
    override var clientConfig: ClientConfigPublic?
        get() {
            // ifBlank maps "" or whitespace-only text to null, so a stored "  " skips parsing and
            // the getter returns null.
            val json: String? = configJson?.ifBlank { null }
            return json?.let {
                try {
                    // A throw from the adapter, for example on malformed stored text, is caught
                    // below, so corrupted config reads as absent instead of crashing the caller.
                    jsonMapper.fromJson(json)
                } catch (exception: Exception) {
                    null
                }
            }
        }
        set(value) {
            val json: String?
            json = value?.let {
                try {
                    jsonMapper.toJson(value)
                } catch (exception: Exception) {
                    null
                }
            }
            // This assignment goes through configJson's own string delegate, which does the actual
            // storing.
            configJson = json
        }

    override var userId: String? by createStringPreference(context, "USER_ID")

    override var mostRecentPushTokenSentToBackend: String? by createStringPreference(
        context,
        "MOST_RECENT_PUSH_TOKEN_SENT_TO_BACKEND"
    )
    override var pushToken: String? by createStringPreference(context, "PENDING_PUSH_TOKEN")

    /**
     * Unlike the other properties, this delegate is given getStringSet and putStringSet, so it
     * reads and writes a whole string set rather than a single value.
     */
    override var seenFeatures: Set<String>? by SeenFeaturesPreference(
        context,
        SharedPreferences::getStringSet,
        SharedPreferences.Editor::putStringSet
    )

    override var pendingDeeplink: String? by createStringPreference(context, "PENDING_DEEPLINK")
    /**
     * Each flag is stored on its own under its own key, so setting one flag never touches another.
     */
    override var flagNftVisible: Boolean? by createBooleanPreference(
        context,
        "FLAT_NFT_VISIBLE"
    )
    override var flagWalletVisible: Boolean? by createBooleanPreference(
        context,
        "FLAG_WALLET_VISIBLE"
    )
    override var flagNftCreation: Boolean? by createBooleanPreference(
        context,
        "FLAG_NFT_CREATION"
    )
    override var flagNftOpenEdition: Boolean? by createBooleanPreference(
        context,
        "FLAG_NFT_OPEN_EDITION"
    )
    override var flagPrereqsCreationEnabled: Boolean? by createBooleanPreference(
        context,
        "FLAG_PREREQS_CREATION_ENABLED"
    )
    override var flagPayWithWalletEnabled: Boolean? by createBooleanPreference(
        context,
        "FLAG_PAY_WITH_WALLET_ENABLED"
    )
    override var flagScheduledNftEnabled: Boolean? by createBooleanPreference(
        context,
        "FLAG_SCHEDULED_NFT_ENABLED"
    )
    override var flagGiftNftEnabled: Boolean? by createBooleanPreference(
        context,
        "FLAG_GIFT_NFT_ENABLED"
    )
    override var flagMysteryBoxCreationEnabled: Boolean? by createBooleanPreference(
        context, "FLAG_MYSTERY_BOX_CREATION_ENABLED"
    )
    override var flagEthNftCreationEnabled: Boolean? by createBooleanPreference(
        context, "FLAG_ETH_NFT_CREATION_ENABLED"
    )
    override var flagRefreshPriceOnNftPageDisabled: Boolean? by createBooleanPreference(
        context, "FLAG_REFRESH_PRICE_ON_NFT_PAGE_DISABLED"
    )
    override var flagPayWithWalletEthDisabled: Boolean? by createBooleanPreference(
        context, "FLAG_PAY_WITH_WALLET_ETH_DISABLED"
    )
    override var flagSendNftEnabled: Boolean? by createBooleanPreference(
        context, "FLAG_SEND_NFTE_NABLED"
    )
    override var flagTfaEntryPointDisabled: Boolean? by createBooleanPreference(
        context, "FLAG_TFA_ENTRY_POINT_DISABLED"
    )
    override var flagWhatsNewDisabled: Boolean? by createBooleanPreference(
        context, "FLAG_WHATS_NEW_DISABLED"
    )

    // * Referral tracking
    private var referFriendsDisplaysCount: Int? by createIntPreference(context, "REFER_FRIENDS_DISPLAYS_COUNT")
    /**
     * This property and the count above are private, unlike the overridden properties, so they
     * cannot be reached through AppPreferences.
     */
    private var lastRefererFriendsDisplayTimestamp: Long? by createLongPreference(context, "REFER_FRIENDS_DISPLAY_TIMESTAMP")

    override var lastConfigUpdateTimestamp: Long? by createLongPreference(context, "LAST_CONFIG_UPDATE")
    /**
     * The version code is an Int and the timestamp above is a Long; each has its own factory and
     * key.
     */
    override var lastConfigUpdateAppVersionCode: Int? by createIntPreference(
        context,
        "LAST_CONFIG_UPDATE_APP_VERSION_CODE"
    )
    /**
     * Backing text for clientConfig. Writing it directly bypasses the serialization in that
     * property's setter.
     */
    private var configJson: String? by createStringPreference(context, "CONFIG_JSON")

    override var lastUpdateRequestedTimestamp: Long? by createLongPreference(
        context,
        "LAST_UPDATE_REQUESTED_TIMESTAMP"
    )

    /**
     * by lazy fetches the adapter on the first clientConfig access, not when the store is
     * constructed.
     */
    val jsonMapper by lazy { MoshiProvider.configAdapter }

}
