package app.resell.ui

import com.welnenia.ui.nftResell.NftResellViewModel

class PriceCandidateHandler(
    val viewModel: NftResellViewModel) : (String) -> Unit {
    override fun invoke(candidate: String) {
        // The raw candidate never reaches textInput; Y0 with 0x578 processes it first.
        val limited = ne.e_2.Y0(candidate, 0x00000578)
        viewModel.textInput.a(limited)
        return Unit
    }
}
