/*
 * Builds network calls that upload assets to endpoints the server provides, and runs a shared
 * sequence of upload assets, then send a request that uses them, reporting each stage as a
 * Resource. uploadAssetsTemplate emits Empty, uploads through AssetsUploader, dispatches the new
 * asset uuids with the local assets, maps the assets to an input, sends the request, then emits
 * Fetched or Error.
 */
package app.pager

import android.content.ContentResolver
import android.net.Uri
import app.createModule.preview.PotentialAsset
import app.createpost.SetLocalAssetsAction
import app.ui.common.SentryLogger
import app.api.NetworkResponse
import app.state2.Action
import app.state2.ActionDispatcher
import app.ui.common.Resource
import app.ui.common.errorMessageFor
import app.ui.common.throwableFor
import outcome.Outcome
import com.welnenia.CreatePostLoggableException
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.Asset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Call
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall

internal fun buildUploadRequest(
    resolver: ContentResolver,
    client: OkHttpClient,
    asset: Asset,
    uri: Uri,
): Call {
    // The asset must have an upload endpoint and that endpoint must have a Content-Type header; if
    // either is missing, the !! operators throw a NullPointerException.
    val endpoint = asset.uploadEndpoint!!
    val mediaType = endpoint.headers["Content-Type"]!!.toMediaType()
    val body = UriRequestBody(resolver, uri, mediaType)
    val request = Request.Builder().run {
        url(endpoint.url)
        method(endpoint.method.value, body)
        // headers() replaces every header set so far with the endpoint's full header map,
        // Content-Type included.
        headers(endpoint.headers.toHeaders())
        build()
    }
    // The call is only created here; the caller must execute or enqueue it.
    return RealCall(client, request, forWebSocket = false)
}

internal suspend fun <Response, Input> uploadAssetsTemplate(
    collector: FlowCollector<Resource<Response>>,
    source: AssetsUploader,
    scope: CoroutineScope,
    potentialAssets: List<PotentialAsset>,
    assetMapper: (assets: List<Asset>) -> Input,
    requestFn: suspend (Input) -> NetworkResponse<Response, ApiError>,
    responseHandler: suspend (updateType: Input, response: Response) -> Unit,
    sink: ActionDispatcher<Action, Action>
) {
    // Empty goes out before the upload starts, so collectors see a pending state first.
    collector.emit(Resource.Empty)
    when (val result = source.uploadAssets(potentialAssets, scope)) {
        is Outcome.Error -> collector.emit(Resource.Error(result.error.message))
        is Outcome.Success -> {
            val assets = result.value
            // This dispatch runs before the request, so the local assets stay recorded even if the
            // request later fails.
            sink.dispatch(SetLocalAssetsAction(assets.map { it.uuid }, potentialAssets))
            val input = assetMapper(assets)
            val response = requestFn(input)
            // If throwableFor finds a throwable, it is logged, with "unknown" as the message when
            // it has none, apart from how the response is handled below.
            throwableFor(response)?.let {
                SentryLogger.reportError(CreatePostLoggableException(it.message ?: "unknown"))
            }
            when (response) {
                is NetworkResponse.NetworkSuccess -> {
                    val body = response.body
                    // The handler runs before Fetched is emitted, so its effects land before the
                    // collector's update.
                    responseHandler(input, body)
                    collector.emit(Resource.Fetched(body))
                }
                else -> collector.emit(Resource.Error(errorMessageFor(response)))
            }
        }
    }
}
