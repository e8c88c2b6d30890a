/*
 * Reducer for the authorized navigation state that sets a toast matching the view model's NFT
 * action and copies every other field unchanged.
 */
package app.navigation.routes

import app.state2.AuthorizedNavigation
import app.state2.WelneniaToast
import com.welnenia.ui.navigation.BlankHackViewModel

/**
 * Holds the view model only to read blankHackType each time it is invoked.
 */
internal class NftToggleReducer(
    private val viewModel: BlankHackViewModel
): (AuthorizedNavigation) -> AuthorizedNavigation {
    override fun invoke(
        it: AuthorizedNavigation
    ): AuthorizedNavigation {
        // The type is BurnNft or EnableNft; parsing it throws for any other name.
        return when (viewModel.blankHackType) {
            // Burning gets its own message; every type other than BurnNft, including EnableNft,
            // falls through to the enabled message.
            BlankHackType.BurnNft -> {
                it.copy(
                    toastMessage = WelneniaToast(
                        "NFT burned!",
                        1
                    )
                )
            }
            else -> {
                it.copy(
                    toastMessage = WelneniaToast(
                        "NFT has been enabled! Have fun! \uD83C\uDF89",
                        1
                    )
                )
            }
        }
    }
}
