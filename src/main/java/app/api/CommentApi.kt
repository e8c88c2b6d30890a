/*
 * Reads, edits and deletes post comments over Retrofit suspend calls, each typed as
 * NetworkResponse with ApiError as the error model.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.CommentInput
import com.welnenia.apiClient.models.CommentList
import com.welnenia.apiClient.models.CommentPublic
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface CommentApi {

    @GET("posts/{postUUID}/comments/")
    suspend fun listComments(
        @Path("postUUID") postUUID: String
    ): NetworkResponse<CommentList, ApiError>

    @PUT("posts/{postUUID}/comments/{commentUUID}/")
    suspend fun updateComment(
        @Path("postUUID") postUUID: String,
        @Path("commentUUID") commentUUID: String,
        @Body commentInput: CommentInput
    ): NetworkResponse<CommentPublic, ApiError>

    /**
     * Unlike the list and update calls, deletion addresses the comment by its own UUID, without
     * the post UUID, and returns no body.
     */
    @DELETE("comments/{commentUUID}/")
    suspend fun deleteComment(
        @Path("commentUUID") commentUUID: String
    ): NetworkResponse<Unit, ApiError>
}
