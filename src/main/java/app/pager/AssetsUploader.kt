/*
 * Uploads a batch of local content URIs as assets. MIME types are looked up on the IO dispatcher,
 * and the asset API is queried with one AssetType per entry. Each returned asset is then uploaded
 * concurrently in the caller's scope by an AssetUploadJob that reads the URI at the same index.
 * Every path ends in an Outcome: the queried assets on full success, otherwise an UploadAssetError
 * carrying a message for the user.
 */
package app.pager

import android.content.ContentResolver
import android.net.Uri
import app.api.AssetApi
import app.createModule.preview.PotentialAsset
import app.ui.common.errorMessageFor
import app.ui.common.networkErrorMessage
import app.ui.common.throwableFor
import app.util.logError
import com.welnenia.UploadAssetLoggableException
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.AssetType
import com.welnenia.common.UploadFailure
import outcome.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Response

class AssetsUploader(private val assetsApi: AssetApi, private val okHttpClient: OkHttpClient, private val resolver: ContentResolver) {

    suspend fun uploadAssets(
        list: List<PotentialAsset>, scope: CoroutineScope
    ): Outcome<List<Asset>, UploadAssetError> {
        try {
            val types = withContext(Dispatchers.IO) {
                MimeTypeLookup(list, resolver).run()
            }.map { AssetType(it) }
            val response = assetsApi.queryAssets(types)
            // Logs whatever throwable the response maps to, even when the success branch below
            // runs.
            throwableFor(response)?.let { logError(UploadAssetLoggableException(it.message)) }
            return if (response is app.api.NetworkResponse.NetworkSuccess) {
                // The asset at index i is uploaded from list[i], so the order of the response body
                // decides which file goes to which asset.
                response.body.mapIndexed { index, asset ->
                    scope.async {
                        AssetUploadJob(asset, list, index).run()
                    }
                }.awaitAll().let {
                    // The returns below exit uploadAssets itself; for results [Success(200),
                    // Success(500), Error], the 500 returns the generic message and the Error is
                    // never examined.
                    for (result in it) {
                        when (result) {
                            is Outcome.Error -> {
                                return Outcome.Error(
                                    UploadAssetError(networkErrorMessage(result.error))
                                )
                            }

                            is Outcome.Success -> {
                                // OkHttp counts only codes 200 to 299 as successful.
                                if (!result.value.isSuccessful) {
                                    logError(UploadFailure("Upload failed with: ${result.value.code}"))
                                    return Outcome.Error(
                                        UploadAssetError("There seems to be an error, please try again!")
                                    )
                                }
                            }
                        }
                    }
                    Outcome.Success(response.body)
                }
            } else {
                Outcome.Error(UploadAssetError(errorMessageFor(response)))
            }
        } catch (e: Exception) {
            // Covers failures from the MIME lookup, the query and awaiting the jobs.
            logError(e)
            return Outcome.Error(UploadAssetError(networkErrorMessage(e)))
        }
    }

    /**
     * Inner so each job can use the uploader's resolver and client.
     */
    private inner class AssetUploadJob(
        private val asset: Asset,
        private val list: List<PotentialAsset>,
        private val index: Int
    ) {
        suspend fun run(): Outcome<Response, Exception> {
            try {
                val uri = list[index].uri.run {
                    Uri.parse(this)
                }
                val call = buildUploadRequest(
                    resolver = resolver,
                    client = okHttpClient,
                    asset = asset,
                    uri = uri
                )
                // Bridges the callback API to suspension; cancelling the coroutine cancels the
                // call through CallCanceller.
                return suspendCancellableCoroutine { continuation ->
                    continuation.invokeOnCancellation(CallCanceller(call))
                    call.enqueue(ResponseCallback(continuation))
                }.run {
                    return Outcome.Success(this)
                }
            } catch (e: Exception) {
                // The exception is returned rather than thrown, so one bad upload does not fail
                // the other async jobs through the shared scope.
                logError(UploadAssetLoggableException(e.message))
                return Outcome.Error(e)
            }
        }
    }
}
