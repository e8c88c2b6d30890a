/*
 * Turns paging load state and request failures into UI and user-facing text. PagedContent shows
 * the caller's content whenever the item count differs from expectedCount. Otherwise it reflects
 * the refresh state, either as a loading indicator or as a tappable error that retries the load.
 * Two extension functions map exceptions and failed API responses to messages, and they treat
 * unknown-host, timeout and SSL failures as a weak network.
 */
package app.ui.common

import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.welnenia.apiClient.models.ApiError
import app.api.NetworkResponse
import androidx.compose.ui.graphics.Color
import app.ui.fetch.actionButton as errorText
import app.ui.fetch.loadingIndicator
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

@Composable
fun <T : Any> PagedContent(
    lazyPagingItems: LazyPagingItems<T>,
    style: Color,
    expectedCount: Int = 0,
    content: @Composable () -> Unit
) {
    when {

        // Any other count shows the content whatever the load state is: for example, 5 items
        // against the default of 0.
        lazyPagingItems.itemCount != expectedCount -> {

            content()

        }

        // While the item count equals the expected count, only the refresh state is shown
        else -> {

            val refreshState = lazyPagingItems.loadState.refresh

            // A finished refresh that still has the expected count draws nothing, so with
            // expectedCount 0 an empty result leaves the area blank.
            when (refreshState) {

                is LoadState.Loading -> {

                    loadingIndicator()

                }

                is LoadState.Error -> {

                    val error = refreshState.error

                    // Only a ProcessingException supplies its own message; any other throwable
                    // falls back to the generic retry text.
                    val errorMessage =
                        (error as? ProcessingException)?.errorMessage
                            ?: "There seems to be an error, please tap to try again!"

                    errorText(
                        message = errorMessage,
                        color = style,
                        onClick = {
                            lazyPagingItems.retry()
                        }
                    )
                }

                is LoadState.NotLoading -> {
                }
            }
        }
    }
}

/**
 * Any exception type not listed here, including other IO failures, gets the generic error text.
 */
fun Exception.errorMessageForNetworkProblem(): String =
    when (this) {
        is UnknownHostException -> "Your network seems to be weak, please check it and try again!"
        is SocketTimeoutException -> "Your network seems to be weak, please check it and try again!"
        is SSLException -> "Your network seems to be weak, please check it and try again!"
        else -> "There seems to be an error, please try again!"
    }

/**
 * NetworkSuccess throws IllegalStateException, so call this only on a failed response. An ApiErrorResponse with
 * no body falls back to the generic text.
 */
fun NetworkResponse<*, ApiError>.errorMessageForApiResponse(): String =
    when (this) {
        is NetworkResponse.NetworkSuccess -> throw IllegalStateException()
        is NetworkResponse.ApiErrorResponse -> body?.displayMessage ?: "There seems to be an error, please try again!"
        is NetworkResponse.NetworkError -> "Your network seems to be weak, please check it and try again!"
        is NetworkResponse.NetworkException -> "There seems to be an error, please try again!"
    }
