/*
 * Covers the signed-in account through u/me/ paths: verifying a TOTP code sent as OtpInput, and
 * fetching the account's own profile as ProfileResponsePublic.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.OtpInput
import com.welnenia.apiClient.models.ProfileResponsePublic
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MyAccountApi {

    @POST("u/me/2fa/totp/verify/")
    suspend fun verifyTotp(
        @Body otpInput: OtpInput
    ): NetworkResponse<Unit, ApiError>

    @GET("u/me/")
    suspend fun getOwnProfile(): NetworkResponse<ProfileResponsePublic, ApiError>
}
