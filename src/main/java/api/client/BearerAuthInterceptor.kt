/*
 * Adds an "Authorization: Bearer" header to each request when the token supplier returns a
 * non-null token. Otherwise the request passes through unchanged.
 */
package api.client

import okhttp3.Interceptor
import okhttp3.Response

internal class BearerAuthInterceptor(
    val apiClient: ApiClient,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = apiClient.getToken?.invoke() ?: return chain.proceed(chain.request())
        val request = chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        return chain.proceed(request)
    }
}
