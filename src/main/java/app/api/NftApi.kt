/*
 * Maps the NFT, folder, purchase, gift, resale and pricing endpoints to suspend Retrofit calls,
 * each typed as NetworkResponse of a success model and ApiError. Most calls address a resource by
 * an id in the path. NFT calls use the NFT UUID, folder calls use the folder id, and family calls
 * use the post's id. The purchase calls check-purchase and start-purchase share one request body
 * type.
 */
package app.api

import app.domain.Currency2
import com.welnenia.apiClient.apis.NFTPreparePurchaseRequestBody
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import com.welnenia.apiClient.models.CurrentFamilyPricing
import com.welnenia.apiClient.models.FetchFolderResponse
import com.welnenia.apiClient.models.FolderInput
import com.welnenia.apiClient.models.FolderTransactionsResponse
import com.welnenia.apiClient.models.FoldersResponse
import com.welnenia.apiClient.models.GiftInput
import com.welnenia.apiClient.models.NFTPurchaseResponse
import com.welnenia.apiClient.models.NFTResellRequest
import com.welnenia.apiClient.models.NftResponse
import com.welnenia.apiClient.models.NiftyFamilyCountersPublic
import com.welnenia.apiClient.models.PatchNftInput
import com.welnenia.apiClient.models.PaymentInfo
import com.welnenia.apiClient.models.Pricing
import com.welnenia.apiClient.models.PricingTierResponse
import com.welnenia.apiClient.models.PublicNFTCollection
import com.welnenia.apiClient.models.Timeline
import com.welnenia.apiClient.models.UniversalResponse
import org.threeten.bp.OffsetDateTime
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NftApi {

    @GET("folders/{folderId}/posts/")
    suspend fun listFolderPosts(
        @Path("folderId") folderId: String
    ): NetworkResponse<UniversalResponse, ApiError>

    @GET("u/{profileId}/folders/")
    suspend fun listFolders(
        @Path("profileId") profileId: String
    ): NetworkResponse<FoldersResponse, ApiError>

    /**
     * Takes the same NFTPreparePurchaseRequestBody as startNftPurchase, but returns a
     * CheckNFTPurchaseResponsePublic instead of PaymentInfo.
     */
    @POST("nfts/{nftUUID}/check-purchase")
    suspend fun checkNftPurchase(
        @Path("nftUUID") nftUUID: String,
        @Body nftPrepare: NFTPreparePurchaseRequestBody
    ): NetworkResponse<CheckNFTPurchaseResponsePublic, ApiError>

    /**
     * The three queries default to null, and Retrofit omits null queries. A call with only
     * folderId therefore requests folders/{folderId}/transactions/ with no before, after or limit.
     */
    @GET("folders/{folderId}/transactions/")
    suspend fun listFolderTransactions(
        @Path("folderId") folderId: String,
        @Query("before") before: OffsetDateTime? = null,
        @Query("after") after: OffsetDateTime? = null,
        @Query("limit") limit: Int? = null
    ): NetworkResponse<FolderTransactionsResponse, ApiError>

    /**
     * Counters are looked up under posts/ by post id, while getFamilyPricing uses families/ with
     * the post UUID.
     */
    @GET("posts/{postId}/nft-family-counters")
    suspend fun getNftFamilyCounters(
        @Path("postId") postId: String
    ): NetworkResponse<NiftyFamilyCountersPublic, ApiError>

    @GET("u/{profileUUID}/nft-creations/")
    suspend fun listNftCreations(
        @Path("profileUUID") profileUUID: String
    ): NetworkResponse<Timeline, ApiError>

    /**
     * Lists a post's NFTs under content/ rather than posts/, and returns them as a Timeline.
     */
    @GET("content/{postUUID}/nfts/")
    suspend fun listPostNfts(
        @Path("postUUID") postUUID: String
    ): NetworkResponse<Timeline, ApiError>

    @POST("nfts/{nftUUID}/gift")
    suspend fun giftNft(
        @Path("nftUUID") nftUUID: String,
        @Body giftInput: GiftInput
    ): NetworkResponse<Unit, ApiError>

    @POST("nfts/{nftUUID}/start-purchase")
    suspend fun startNftPurchase(
        @Path("nftUUID") nftUUID: String,
        @Body nftPrepare: NFTPreparePurchaseRequestBody
    ): NetworkResponse<PaymentInfo, ApiError>

    /**
     * cursor is required here, unlike listHeldNfts in PostApi, where it may be null and is then
     * omitted.
     */
    @GET("u/{profileUUID}/nft-mini-collection/")
    suspend fun listNftMiniCollection(
        @Path("profileUUID") profileUUID: String,
        @Query("cursor") cursor: String
    ): NetworkResponse<PublicNFTCollection, ApiError>

    /**
     * Both resellNft and patchNft use PATCH and return no body; resell has its own sub-path and an
     * NFTResellRequest body.
     */
    @PATCH("nfts/{nftUUID}/resell")
    suspend fun resellNft(
        @Path("nftUUID") nftUUID: String,
        @Body nftResell: NFTResellRequest
    ): NetworkResponse<Unit, ApiError>

    @PATCH("nfts/{nftUUID}/")
    suspend fun patchNft(
        @Path("nftUUID") nftUUID: String,
        @Body nftPatch: PatchNftInput
    ): NetworkResponse<Unit, ApiError>

    @GET("families/{postUUID}/pricing")
    suspend fun getFamilyPricing(
        @Path("postUUID") postUUID: String
    ): NetworkResponse<CurrentFamilyPricing, ApiError>

    @GET("nfts/{nftUUID}/")
    suspend fun getNft(
        @Path("nftUUID") nftUUID: String
    ): NetworkResponse<NftResponse, ApiError>

    /**
     * All three values are query parameters. priceInCents goes out as price, currency as currency
     * and resellFlag as resale, and none of them may be null.
     */
    @GET("pricing-tier")
    suspend fun getPricingTier(
        @Query("price") priceInCents: Long,
        @Query("currency") currency: Currency2,
        @Query("resale") resellFlag: Boolean
    ): NetworkResponse<PricingTierResponse, ApiError>

    /**
     * PUTs the whole FolderInput to the same path that getFolder reads, and returns no body.
     */
    @PUT("folders/{folderId}/")
    suspend fun updateFolder(
        @Path("folderId") folderId: String,
        @Body folderInput: FolderInput
    ): NetworkResponse<Unit, ApiError>

    @GET("folders/{folderId}/")
    suspend fun getFolder(
        @Path("folderId") folderId: String
    ): NetworkResponse<FetchFolderResponse, ApiError>

    @GET("nfts/{nftUUID}/pricing")
    suspend fun getNftPricing(
        @Path("nftUUID") nftUUID: String
    ): NetworkResponse<Pricing, ApiError>

    /**
     * Reads a purchase by its purchaseUUID, not by the NFT UUID that the other purchase calls use.
     */
    @GET("nft-purchases/{purchaseUUID}/")
    suspend fun getNftPurchase(
        @Path("purchaseUUID") purchaseUUID: String
    ): NetworkResponse<NFTPurchaseResponse, ApiError>
}
