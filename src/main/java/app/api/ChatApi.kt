/*
 * Maps the chat endpoints to suspend Retrofit calls for listing chats, reading and updating one
 * chat, and paging, editing and deleting its messages. Each path is relative to the client's base
 * URL. Message paths nest the message UUID under its chat UUID, so both ids are needed.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.ChatInput
import com.welnenia.apiClient.models.ChatListResponse
import com.welnenia.apiClient.models.ChatMessageInput
import com.welnenia.apiClient.models.ChatMessageListResponse
import com.welnenia.apiClient.models.ChatMessageResponse
import com.welnenia.apiClient.models.ChatResponse
import com.welnenia.apiClient.models.FetchChatResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {

    @PUT("chats/{chatUUID}/messages/{chatMessageUUID}/")
    suspend fun updateChatMessage(
        @Path("chatUUID") chatUUID: String,
        @Path("chatMessageUUID") chatMessageUUID: String,
        @Body chatMessageInput: ChatMessageInput
    ): NetworkResponse<ChatMessageResponse, ApiError>

    @GET("chats/")
    suspend fun listChats(): NetworkResponse<ChatListResponse, ApiError>

    @PUT("chats/{chatUUID}/")
    suspend fun updateChat(
        @Path("chatUUID") chatUUID: String,
        @Body chatInput: ChatInput
    ): NetworkResponse<ChatResponse, ApiError>

    /**
     * peersCursor is non-null, so the peers_before query is always sent and callers must supply
     * some value.
     */
    @GET("chats/{chatUUID}/")
    suspend fun getChat(
        @Path("chatUUID") chatUUID: String,
        @Query("peers_before") peersCursor: String
    ): NetworkResponse<FetchChatResponse, ApiError>

    /**
     * Retrofit leaves out any of before, after and wait that is null, so passing all three as null
     * sends a bare chats/{chatUUID}/messages/ request.
     */
    @GET("chats/{chatUUID}/messages/")
    suspend fun listChatMessages(
        @Path("chatUUID") chatUUID: String,
        @Query("before") before: Int?,
        @Query("after") after: Int?,
        @Query("wait") wait: Int?
    ): NetworkResponse<ChatMessageListResponse, ApiError>

    @DELETE("chats/{chatUUID}/messages/{chatMessageUUID}/")
    suspend fun deleteChatMessage(
        @Path("chatUUID") chatUUID: String,
        @Path("chatMessageUUID") chatMessageUUID: String
    ): NetworkResponse<ChatMessageResponse, ApiError>
}
