/*
 * Builds Retrofit service implementations on top of one OkHttp client. If a caller supplies an
 * OkHttpClient, create uses it; otherwise it builds one with fixed timeouts and interceptors that
 * read the token supplier, unauthorized callback and user agent back from this instance. Both
 * builders are lazy, so the init block's trailing-slash fix to baseUrl runs before either builder
 * reads it. When no client was supplied, each create call builds a new Retrofit and a new
 * OkHttpClient.
 */
package api.client

import app.injection.UserAgent
import calladapter.DefaultCallAdapterFactory
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ApiClient(
    internal val getToken: (() -> String?)?,
    internal val unauthorizedCallback: (() -> Unit)?,
    private var baseUrl: String,
    private val serializerBuilder: Moshi.Builder = MoshiProvider.moshiBuilder,
    internal val userAgent: UserAgent,
    private val okHttpClient: OkHttpClient? = null,
    private val converterFactory: Converter.Factory? = null,
) {
    private val retrofitBuilder by lazy {
        Retrofit.Builder().apply {
            baseUrl(baseUrl.toHttpUrl().also {
                require(it.pathSegments.last().isEmpty()) { "baseUrl must end in /: $it" }
            })
            addCallAdapterFactory(DefaultCallAdapterFactory())
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(MoshiConverterFactory.create(serializerBuilder.build()))

            // optional converters
            converterFactory?.let {
                addConverterFactory(converterFactory)
            }
        }
    }

    private val defaultClientBuilder by lazy {
        OkHttpClient().newBuilder().apply {
            // set timeouts
            connectTimeout(TimeoutConfig.timeoutSeconds, TimeUnit.SECONDS)
            readTimeout(TimeoutConfig.timeoutSeconds, TimeUnit.SECONDS)
            writeTimeout(TimeoutConfig.timeoutSeconds, TimeUnit.SECONDS)
            callTimeout(TimeoutConfig.timeoutSeconds, TimeUnit.SECONDS)

            // The bearer and unauthorized interceptors are added only when their callbacks are
            // non-null, but the user-agent interceptor is always added.
            getToken?.let { interceptors().add(BearerAuthInterceptor(this@ApiClient)) }
            interceptors().add(UserAgentInterceptor(this@ApiClient))
            unauthorizedCallback?.let { interceptors().add(UnauthorizedInterceptor(this@ApiClient)) }
        }
    }

    init {
        if (baseUrl.endsWith("/").not()) {
            baseUrl += "/"
        }
    }

    fun <S> create(serviceClass: Class<S>): S {
        val retrofit = okHttpClient?.let {
            retrofitBuilder.client(it).build()
        } ?: retrofitBuilder.client(defaultClientBuilder.build()).build()

        return retrofit.create(serviceClass)
    }
}
