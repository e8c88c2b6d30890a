/*
 * Maps post endpoints to suspend Retrofit calls for reading, creating, editing and deleting a
 * post, paging its listed and held NFTs, and accepting or rejecting gifts. Creation and both edit
 * calls share PUT posts/{postUUID}/ and differ only in body type, so the caller supplies the UUID
 * even for a new post. Gift handling appears under both posts/ and nfts/. Among the gift calls,
 * accept returns a UniversalResponse and reject returns no body.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.HeldNftsResponse
import com.welnenia.apiClient.models.ListedNftsResponse
import com.welnenia.apiClient.models.NftResponse
import com.welnenia.apiClient.models.Post
import com.welnenia.apiClient.models.UniversalResponse
import com.welnenia.apiClient.notGenerated.CreatePostCommand
import com.welnenia.apiClient.notGenerated.DorneRelCommand
import com.welnenia.apiClient.notGenerated.EditPostCommand
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PostApi {

    @POST("posts/{postUUID}/accept-gift")
    suspend fun acceptPostGift(
        @Path("postUUID") postUUID: String
    ): NetworkResponse<UniversalResponse, ApiError>

    @PUT("posts/{postUUID}/")
    suspend fun updatePost(
        @Path("postUUID") postUUID: String,
        @Body editPostCommand: EditPostCommand
    ): NetworkResponse<Post, ApiError>

    /**
     * cursor is non-null, so the cursor query is always sent.
     */
    @GET("posts/{postUUID}/listed-nfts")
    suspend fun listPostListedNfts(
        @Path("postUUID") postUUID: String,
        @Query("cursor") cursor: String
    ): NetworkResponse<ListedNftsResponse, ApiError>

    /**
     * Returns a single NftResponse, not a page.
     */
    @GET("posts/{postUUID}/lowest-listed-nft")
    suspend fun getLowestListedNft(
        @Path("postUUID") postUUID: String
    ): NetworkResponse<NftResponse, ApiError>

    @POST("nfts/{nftUUID}/reject-gift")
    suspend fun rejectNftGift(
        @Path("nftUUID") nftUUID: String
    ): NetworkResponse<Unit, ApiError>

    @POST("nfts/{nftUUID}/accept-gift")
    suspend fun acceptNftGift(
        @Path("nftUUID") nftUUID: String
    ): NetworkResponse<UniversalResponse, ApiError>

    /**
     * Retrofit leaves a null cursor out of the URL, so callers may request without any cursor.
     */
    @GET("posts/{postUUID}/held-nfts")
    suspend fun listHeldNfts(
        @Path("postUUID") postUUID: String,
        @Query("cursor") cursor: String?
    ): NetworkResponse<HeldNftsResponse, ApiError>

    /**
     * Returns the post wrapped in a UniversalResponse, while the PUT calls return a bare Post.
     */
    @GET("posts/{postUUID}/")
    suspend fun getPost(
        @Path("postUUID") postUUID: String
    ): NetworkResponse<UniversalResponse, ApiError>

    @DELETE("posts/{postUUID}/")
    suspend fun deletePost(
        @Path("postUUID") postUUID: String
    ): NetworkResponse<Unit, ApiError>

    /**
     * Same PUT endpoint as updatePost; only the body type differs, DorneRelCommand instead of
     * EditPostCommand.
     */
    @PUT("posts/{postUUID}/")
    suspend fun updatePostFromNft(
        @Path("postUUID") postUUID: String,
        @Body editPostCommand: DorneRelCommand
    ): NetworkResponse<Post, ApiError>

    @POST("posts/{postUUID}/reject-gift")
    suspend fun rejectPostGift(
        @Path("postUUID") postUUID: String
    ): NetworkResponse<Unit, ApiError>

    @PUT("posts/{postUUID}/")
    suspend fun createPost(
        @Path("postUUID") postUUID: String,
        @Body post: CreatePostCommand
    ): NetworkResponse<Post, ApiError>
}
