/*
 * Reads and updates profile data: the signed-in account's balance, transactions, unread count and
 * 2FA status under u/me/, any profile by UUID or handle, and an update of the signed-in account's
 * profile.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.Balance
import com.welnenia.apiClient.models.NumUnreadResponse
import com.welnenia.apiClient.models.ProfileInput
import com.welnenia.apiClient.models.ProfilePublic
import com.welnenia.apiClient.models.ProfileResponsePublic
import com.welnenia.apiClient.models.TfaStatusResponse
import com.welnenia.apiClient.models.TransactionListResponsePublic
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface ProfileApi {

    @GET("u/me/balance")
    suspend fun getBalance(): NetworkResponse<Balance, ApiError>

    @GET("u/me/transactions")
    suspend fun listTransactions(): NetworkResponse<TransactionListResponsePublic, ApiError>

    @GET("u/me/num-unread")
    suspend fun getUnreadCount(): NetworkResponse<NumUnreadResponse, ApiError>

    @GET("u/me/2fa/status/")
    suspend fun getTfaStatus(): NetworkResponse<TfaStatusResponse, ApiError>

    /**
     * The single path segment takes either a UUID or a handle, and Retrofit URL-encodes whatever
     * string is given.
     */
    @GET("u/{profileUUIDOrHandle}/")
    suspend fun getProfile(
        @Path("profileUUIDOrHandle") profileUUIDOrHandle: String
    ): NetworkResponse<ProfileResponsePublic, ApiError>

    /**
     * PUTs a ProfileInput to u/me/ and returns ProfilePublic, not the ProfileResponsePublic that
     * the profile reads return.
     */
    @PUT("u/me/")
    suspend fun updateProfile(
        @Body profileInput: ProfileInput
    ): NetworkResponse<ProfilePublic, ApiError>
}
