/*
 * Collects the flows that createCallState returns and checks how success and failure become
 * Resource values, and which text errorMessageFor picks for each kind of failure. A call that
 * succeeds with 2, with a side effect multiplying by 10, emits Empty and then Fetched(20).
 */
package app.ui.common

import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import java.io.IOException
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallStateTest {

    @Test
    fun callStateEmitsEmptyThenTheSideEffectsValue() = runBlocking {
        val states = createCallState(
            call = { NetworkResponse.NetworkSuccess(2) },
            sideEffect = { it * 10 }
        ).toList()

        assertEquals(listOf(Resource.Empty, Resource.Fetched(20)), states)
    }

    @Test
    fun failuresBecomeErrorsWithTheirMessage() = runBlocking {
        // A message of user blocked wins over userMessage and becomes You have been blocked; with
        // message set to null, userMessage Not allowed is shown instead.
        val blocked = ApiError(error = "forbidden", message = "user blocked", userMessage = "Not allowed")
        val states = createCallState(
            call = { NetworkResponse.ApiErrorResponse(blocked, 403) },
            sideEffect = { _: Unit -> }
        ).toList()

        assertEquals(Resource.Error("You have been blocked"), states.last())
        assertEquals("Not allowed", errorMessageFor(NetworkResponse.ApiErrorResponse(blocked.copy(message = null), 403)))
        // An error response with no body and a network failure each get their own fixed text.
        assertEquals("There seems to be an error, please tap to try again!", errorMessageFor(NetworkResponse.ApiErrorResponse(null, 500)))
        assertEquals("Your network seems to be weak, please check it and tap to try again!", errorMessageFor(NetworkResponse.NetworkError(IOException())))
    }
}
