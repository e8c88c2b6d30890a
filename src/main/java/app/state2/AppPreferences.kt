package app.state2

import com.welnenia.apiClient.models.ClientConfigPublic

interface AppPreferences {
    var authToken: String
    var refreshToken: String
    var deviceId: String
    /**
     * Nullable flags let null mean "never set", apart from an explicit false.
     */
    var isCompressedImages: Boolean?
    var isVerified: Boolean?
    var isPremium: Boolean?
    var isOnboardingComplete: Boolean?
    var isLocationEnabled: Boolean?
    var isNotificationsEnabled: Boolean?
    var isDarkMode: Boolean?
    var isAnalyticsEnabled: Boolean?
    var language: String
    var userName: String
    var isDebugMode: Boolean?
    var isPushEnabled: Boolean?
    var isBetaEnabled: Boolean?
    var isCameraAllowed: Boolean?
    var isTutorialCompleted: Boolean?
    var isLoggedIn: Boolean?
    var isMuted: Boolean?
    var lastSyncTime: Long?
    var lastSessionTime: Long?
    var retryLimit: Int?
    var clientConfig: ClientConfigPublic
    /**
     * A set, so following the same tag twice keeps one entry.
     */
    var followedTags: Set<String>
}
