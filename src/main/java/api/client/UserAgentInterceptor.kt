/*
 * Sets the User-Agent header on every request to the client's UserAgent value, replacing any
 * existing value.
 */
package api.client

import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(
    val apiClient: ApiClient
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().also {
            it.header("User-Agent", apiClient.userAgent.userAgent)
        }.build())
    }
}
