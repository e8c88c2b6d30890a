/*
 * Declares the settings the app reads and writes: session values such as the auth token and user
 * id, push token bookkeeping, feature flags and the timestamps of config updates. Each property is
 * a nullable var, so implementations must support both reading and writing it, and an absent value
 * is reported as null.
 */
package app.state2

import com.welnenia.apiClient.models.ClientConfigPublic

/**
 * The app's stored settings; PreferencesStore keeps them in SharedPreferences.
 */
interface AppPreferences {
    /**
     * Keeping mostRecentPushTokenSentToBackend next to pushToken lets callers compare the two
     * values.
     */
    var authToken: String?
    var clientConfig: ClientConfigPublic?
    var userId: String?
    var mostRecentPushTokenSentToBackend: String?
    var pushToken: String?
    var seenFeatures: Set<String>?
    var pendingDeeplink: String?
    var flagNftVisible: Boolean?
    var flagWalletVisible: Boolean?
    var flagNftCreation: Boolean?
    var flagNftOpenEdition: Boolean?
    var flagPrereqsCreationEnabled: Boolean?
    var flagPayWithWalletEnabled: Boolean?
    var flagScheduledNftEnabled: Boolean?
    var flagGiftNftEnabled: Boolean?
    var flagMysteryBoxCreationEnabled: Boolean?
    var flagEthNftCreationEnabled: Boolean?
    var flagRefreshPriceOnNftPageDisabled: Boolean?
    var flagPayWithWalletEthDisabled: Boolean?
    var flagSendNftEnabled: Boolean?
    var flagTfaEntryPointDisabled: Boolean?
    var flagWhatsNewDisabled: Boolean?
    var lastConfigUpdateTimestamp: Long?
    var lastConfigUpdateAppVersionCode: Int?
    var lastUpdateRequestedTimestamp: Long?
}
