/*
 * Tests ApiClient against a local MockWebServer. Each test queues canned responses, calls an API
 * interface created by ApiClient, then checks the NetworkResponse case returned and the request
 * the server received. The tests cover decoding of bodies and error bodies, 401 handling with its
 * callback, and bodies that are empty or do not fit the model.
 */
package api.client

import app.api.ConfigApi
import app.api.FollowApi
import app.api.NetworkResponse
import app.injection.UserAgent
import com.welnenia.apiClient.models.ApiError
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val server = MockWebServer()
    /**
     * Counts calls to unauthorizedCallback, so tests can check that only a 401 triggers it.
     */
    private var unauthorizedCalls = 0

    /**
     * The base URL includes the /v19 path, so the checked request paths carry that prefix.
     */
    private val configApi: ConfigApi = ApiClient(
        getToken = { "token-1" },
        unauthorizedCallback = { unauthorizedCalls++ },
        baseUrl = server.url("/v19").toString(),
        userAgent = UserAgent(RuntimeEnvironment.getApplication(), UserAgent.Params()),
    ).create(ConfigApi::class.java)

    @After
    fun stop() = server.shutdown()

    @Test
    fun bodyIsDecodedIntoItsModel() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"client_requires_update":null,"limits":{"max_nft_price":500000,"min_nft_price":100,""" +
                """"min_nft_price_eth":1,"max_nft_price_eth":9,"max_nft_editions":50,"min_password_length":8,""" +
                """"min_password_upper_case":1,"min_password_lower_case":1,"price_refresh_rate_sec":30,"magic_nft_price_eth":7}}"""
        ))

        val response = configApi.getClientConfig()

        val config = (response as NetworkResponse.NetworkSuccess).body
        assertEquals(500000L, config.limits.maxNftPrice)
        assertEquals(50, config.limits.maxNftEditions)
        // takeRequest returns the oldest recorded request; its path shows the endpoint resolves
        // under the base path.
        assertEquals("/v19/config/", server.takeRequest().path)
    }

    @Test
    fun errorBodyIsDecodedIntoApiError() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(422).setBody("""{"error":"too_short","message":"Too short"}"""))

        val response = configApi.getClientConfig()

        // The headers are taken from the response itself, so only the decoded error body and the
        // 422 code are compared.
        assertEquals(NetworkResponse.ApiErrorResponse(ApiError(error = "too_short", message = "Too short"), 422, (response as NetworkResponse.ApiErrorResponse).headers), response)
        // A 422 is an API error, not an unauthorized call, so the callback is never called.
        assertEquals(0, unauthorizedCalls)
    }

    @Test
    fun unauthorizedReachesTheCallbackAndFailsTheCall() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401))

        val response = configApi.getClientConfig()

        // A 401 comes back as NetworkError rather than ApiErrorResponse, and the callback runs
        // exactly once.
        assertTrue(response is NetworkResponse.NetworkError)
        assertEquals(1, unauthorizedCalls)
        val request = server.takeRequest()
        // The value returned by getToken is sent as a Bearer header.
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        // Only the start of the User-Agent is checked, leaving the rest of the header
        // unconstrained.
        assertTrue(request.getHeader("User-Agent")!!.startsWith("WelneNia/0.7.197/228(os:Android;"))
    }

    @Test
    fun emptyBodiesAndUndecodableBodies() = runBlocking {
        // With null for getToken and the callback, this client sends no Authorization header, as
        // the last assertion checks on its request.
        val followApi = ApiClient(null, null, server.url("/").toString(), userAgent = UserAgent(RuntimeEnvironment.getApplication(), UserAgent.Params()))
            .create(FollowApi::class.java)
        // Responses are served in call order: the two 204s answer followProfile and the first
        // getClientConfig, and the JSON answers the second.
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setBody("""{"limits":"none"}"""))

        // A 204 on an endpoint returning Unit counts as success; copy overwrites headers and code
        // so only the body is compared.
        assertEquals(NetworkResponse.NetworkSuccess(Unit), (followApi.followProfile("p1") as NetworkResponse.NetworkSuccess).copy(headers = null, code = 200))
        // A 204 where a config body is expected comes back as ApiErrorResponse and keeps the 204
        // code.
        assertEquals(204, (configApi.getClientConfig() as NetworkResponse.ApiErrorResponse).code)
        // A limits field holding a string cannot be decoded, and this returns as NetworkException
        // instead of throwing.
        assertTrue(configApi.getClientConfig() is NetworkResponse.NetworkException)
        assertEquals(null, server.takeRequest().getHeader("Authorization"))
    }
}
