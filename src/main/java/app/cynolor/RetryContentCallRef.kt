/*
 * Callable wrapper that forwards each invocation to the view model's retryContentCall.
 */
package app.cynolor

import com.welnenia.ui.cynoLor.CynoLorViewModel

internal class RetryContentCallRef(
    val viewModel: CynoLorViewModel,
) : () -> Unit {
    override operator fun invoke() = viewModel.retryContentCall()
}
