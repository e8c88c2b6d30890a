/*
 * Sets the timeout, in seconds, for all four limits of ApiClient's default OkHttp client.
 */
package api.client

object TimeoutConfig {
    val timeoutSeconds = 120L
}
