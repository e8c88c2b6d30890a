/*
 * Callable wrapper forwarding each invocation to retryLowestListedNftCall on the held view model.
 */
package app.cynolor

import com.welnenia.ui.cynoLor.CynoLorViewModel

internal class RetryLowestListedNftRef(
    val viewModel: CynoLorViewModel,
) : () -> Unit {
    override operator fun invoke() = viewModel.retryLowestListedNftCall()
}
