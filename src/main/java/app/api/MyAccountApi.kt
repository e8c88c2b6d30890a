package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.OtpInput
import com.welnenia.apiClient.models.ProfileResponsePublic
import hh.d_2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MyAccountApi {

    /**
     * The me segment addresses the signed-in account instead of a profile UUID.
     */
    @POST("u/me/2fa/totp/verify/")
    suspend fun verifyTotp(
        @Body otpInput: OtpInput
    ): d_2<Unit, ApiError>

    @GET("u/me/")
    suspend fun getOwnProfile(): d_2<ProfileResponsePublic, ApiError>
}
