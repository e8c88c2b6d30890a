/*
 * Adapts Retrofit calls so that API methods return a result value instead of throwing. get checks
 * the declared type and builds a NetworkResponseAdapter, whose adapt wraps each Call in a
 * NetworkResponseCall. That call forwards to the real one and turns every outcome (success, HTTP
 * error or exception) into a successful Response holding a NetworkResponse.
 */
package calladapter

import app.api.NetworkResponse
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Turns each call whose return type is NetworkResponse<T, E> (a suspend method's Call of it) into
 * one that always completes with a NetworkResponse: the body as NetworkSuccess, an error body
 * decoded as E in ApiErrorResponse, an IOException as NetworkError, anything else as
 * NetworkException. Other return types are left to Retrofit's own adapters.
 */
class DefaultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit ask the next factory. A suspend method's return type
        // reaches this point as a Call of its declared type.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        // The upper bound is taken so that a wildcard such as out NetworkResponse still resolves.
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java || responseType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, responseType)
        // The error-body converter is looked up once per method, here, for the second type
        // argument E.
        val errorConverter = retrofit.responseBodyConverter<Any>(getParameterUpperBound(1, responseType), annotations)
        return NetworkResponseAdapter(successType, errorConverter)
    }

    private class NetworkResponseAdapter(
        private val successType: Type,
        private val errorConverter: Converter<okhttp3.ResponseBody, Any>
    ) : CallAdapter<Any, Call<NetworkResponse<Any, Any>>> {
        /**
         * Retrofit decodes a successful body with this type, T, rather than with NetworkResponse.
         */
        override fun responseType(): Type = successType

        override fun adapt(call: Call<Any>): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(call, successType, errorConverter)
    }

    private class NetworkResponseCall(
        private val delegate: Call<Any>,
        private val successType: Type,
        private val errorConverter: Converter<okhttp3.ResponseBody, Any>
    ) : Call<NetworkResponse<Any, Any>> {

        override fun enqueue(callback: Callback<NetworkResponse<Any, Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // This is always reported as a success, so the caller receives a value instead
                    // of an HTTP exception.
                    callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // Failures never reach callback.onFailure. An IOException, such as a dropped
                    // connection, is told apart from other errors.
                    val result = if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.NetworkException(t)
                    callback.onResponse(this@NetworkResponseCall, Response.success(result))
                }
            })
        }

        private fun toNetworkResponse(response: Response<Any>): NetworkResponse<Any, Any> {
            val body = response.body()
            if (response.isSuccessful) {
                // An empty 2xx body is a success only where no body is expected.
                return when {
                    body != null -> NetworkResponse.NetworkSuccess(body, response.headers(), response.code())
                    // Example: a 204 with no body on a Unit method becomes NetworkSuccess(Unit);
                    // on any other T it becomes an ApiErrorResponse with a null body.
                    successType == Unit::class.java -> NetworkResponse.NetworkSuccess(Unit, response.headers(), response.code())
                    else -> NetworkResponse.ApiErrorResponse(null, response.code(), response.headers())
                }
            }
            val errorBody = response.errorBody()?.let {
                try {
                    // A zero-length body is skipped, and a body the converter cannot read also
                    // becomes null, so the status code and headers still come through.
                    if (it.contentLength() == 0L) null else errorConverter.convert(it)
                } catch (e: Exception) {
                    null
                }
            }
            return NetworkResponse.ApiErrorResponse(errorBody, response.code(), response.headers())
        }

        /**
         * Only enqueue is supported, and suspend calls go through it.
         */
        override fun execute(): Response<NetworkResponse<Any, Any>> =
            throw UnsupportedOperationException("NetworkResponse calls are suspend calls")

        /**
         * Cloning also clones the delegate, so a retry sends a fresh request with the same
         * converters.
         */
        override fun clone(): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(delegate.clone(), successType, errorConverter)

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
