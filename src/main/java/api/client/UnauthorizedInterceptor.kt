/*
 * Passes each request on. When the response status is 401, it invokes the client's unauthorized
 * callback and fails the call with an IOException instead of returning the response.
 */
package api.client

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class UnauthorizedInterceptor(
    val apiClient: ApiClient,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401) {
            // notify the callback, then fail the call
            apiClient.unauthorizedCallback?.invoke()
            throw IOException()
        }
        return response
    }
}
