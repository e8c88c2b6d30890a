/*
 * Signs in and requests password resets with form-encoded POSTs; sign-in returns a Session.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.Session
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SessionApi {

    /**
     * Retrofit skips null form fields, so email, name and impersonate are sent only when given,
     * while password is always sent.
     */
    @POST("session/")
    @FormUrlEncoded
    suspend fun createSession(
        @Field("password") password: String,
        @Field("email") email: String?,
        @Field("name") name: String?,
        @Field("impersonate") impersonate: Boolean?
    ): NetworkResponse<Session, ApiError>

    @POST("reset-password/")
    @FormUrlEncoded
    suspend fun resetPassword(
        @Field("email") email: String
    ): NetworkResponse<Unit, ApiError>
}
