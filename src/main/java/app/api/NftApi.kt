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
import hh.d_2
import pq.i_2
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
    ): d_2<UniversalResponse, ApiError>

    @GET("u/{profileId}/folders/")
    suspend fun listFolders(
        @Path("profileId") profileId: String
    ): d_2<FoldersResponse, ApiError>

    /**
     * Takes the same body type as startNftPurchase, so one request body can serve both calls.
     */
    @POST("nfts/{nftUUID}/check-purchase")
    suspend fun checkNftPurchase(
        @Path("nftUUID") nftUUID: String,
        @Body nftPrepare: NFTPreparePurchaseRequestBody
    ): d_2<CheckNFTPurchaseResponsePublic, ApiError>

    /**
     * Both cursors and limit default to null, and Retrofit leaves out null query parameters. A
     * bare call therefore sends only the folder id.
     */
    @GET("folders/{folderId}/transactions/")
    suspend fun listFolderTransactions(
        @Path("folderId") folderId: String,
        @Query("before") before: i_2? = null,
        @Query("after") after: i_2? = null,
        @Query("limit") limit: Int? = null
    ): d_2<FolderTransactionsResponse, ApiError>

    @GET("posts/{postId}/nft-family-counters")
    suspend fun getNftFamilyCounters(
        @Path("postId") postId: String
    ): d_2<NiftyFamilyCountersPublic, ApiError>

    @GET("u/{profileUUID}/nft-creations/")
    suspend fun listNftCreations(
        @Path("profileUUID") profileUUID: String
    ): d_2<Timeline, ApiError>

    /**
     * The prefix is content/, not posts/, even though the id is a post UUID.
     */
    @GET("content/{postUUID}/nfts/")
    suspend fun listPostNfts(
        @Path("postUUID") postUUID: String
    ): d_2<Timeline, ApiError>

    /**
     * Gifting returns no body; this path has no trailing slash, unlike the folder and NFT fetch
     * paths.
     */
    @POST("nfts/{nftUUID}/gift")
    suspend fun giftNft(
        @Path("nftUUID") nftUUID: String,
        @Body giftInput: GiftInput
    ): d_2<Unit, ApiError>

    @POST("nfts/{nftUUID}/start-purchase")
    suspend fun startNftPurchase(
        @Path("nftUUID") nftUUID: String,
        @Body nftPrepare: NFTPreparePurchaseRequestBody
    ): d_2<PaymentInfo, ApiError>

    /**
     * cursor is non-null, so it is always sent, even for a first page.
     */
    @GET("u/{profileUUID}/nft-mini-collection/")
    suspend fun listNftMiniCollection(
        @Path("profileUUID") profileUUID: String,
        @Query("cursor") cursor: String
    ): d_2<PublicNFTCollection, ApiError>

    /**
     * PATCH to the resell sub-path; patchNft below uses the bare NFT path with a different body.
     */
    @PATCH("nfts/{nftUUID}/resell")
    suspend fun resellNft(
        @Path("nftUUID") nftUUID: String,
        @Body nftResell: NFTResellRequest
    ): d_2<Unit, ApiError>

    @PATCH("nfts/{nftUUID}/")
    suspend fun patchNft(
        @Path("nftUUID") nftUUID: String,
        @Body nftPatch: PatchNftInput
    ): d_2<Unit, ApiError>

    /**
     * Pricing here is keyed by post UUID under families/, while getNftPricing is keyed by NFT
     * UUID.
     */
    @GET("families/{postUUID}/pricing")
    suspend fun getFamilyPricing(
        @Path("postUUID") postUUID: String
    ): d_2<CurrentFamilyPricing, ApiError>

    @GET("nfts/{nftUUID}/")
    suspend fun getNft(
        @Path("nftUUID") nftUUID: String
    ): d_2<NftResponse, ApiError>

    /**
     * The price is whole cents as a Long: 4.99 is sent as price=499.
     */
    @GET("pricing-tier")
    suspend fun getPricingTier(
        @Query("price") priceInCents: Long,
        @Query("currency") currency: Currency2,
        @Query("resale") resellFlag: Boolean
    ): d_2<PricingTierResponse, ApiError>

    @PUT("folders/{folderId}/")
    suspend fun updateFolder(
        @Path("folderId") folderId: String,
        @Body folderInput: FolderInput
    ): d_2<Unit, ApiError>

    @GET("folders/{folderId}/")
    suspend fun getFolder(
        @Path("folderId") folderId: String
    ): d_2<FetchFolderResponse, ApiError>

    @GET("nfts/{nftUUID}/pricing")
    suspend fun getNftPricing(
        @Path("nftUUID") nftUUID: String
    ): d_2<Pricing, ApiError>

    @GET("nft-purchases/{purchaseUUID}/")
    suspend fun getNftPurchase(
        @Path("purchaseUUID") purchaseUUID: String
    ): d_2<NFTPurchaseResponse, ApiError>
}
