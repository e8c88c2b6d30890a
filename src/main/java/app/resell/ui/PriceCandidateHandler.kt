package app.resell.ui

import com.welnenia.ui.nftResell.NftResellViewModel

class PriceCandidateHandler(
    val viewModel: NftResellViewModel) : (String) -> Unit {
    override fun invoke(candidate: String) {
        // The raw candidate never reaches the caption; it is cut to 1400 characters first.
        val limited = candidate.take(1400)
        viewModel.mentionCompletion.updateQuery(limited)
        return Unit
    }
}
