/*
 * Pages the wallet's NFT collection from wallet/collection/ with a required cursor, returning
 * PublicNFTCollection.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.PublicNFTCollection
import retrofit2.http.GET
import retrofit2.http.Query

interface WalletApi {

    @GET("wallet/collection/")
    suspend fun getWalletCollection(
        @Query("cursor") cursor: String
    ): NetworkResponse<PublicNFTCollection, ApiError>
}
