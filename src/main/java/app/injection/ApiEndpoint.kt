/*
 * Returns the API base URL; the system property, when set, takes precedence over the built-in
 * default.
 */
package app.injection

/**
 * The REST server's base URL. The system property welnenia.apiBaseUrl points the app at another
 * server (the backend stand-in in stubs/ when the app runs here).
 */
object ApiEndpoint {
    @JvmStatic
    fun baseUrl(): String = System.getProperty("welnenia.apiBaseUrl") ?: "https://api.socialnet.example/v19/"
}
