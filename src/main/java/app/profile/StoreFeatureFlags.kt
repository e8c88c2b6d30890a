/*
 * Copies the logged user's feature flags into the preferences. Every flag is written on every
 * call, so nothing survives from an earlier set.
 */
package app.profile

import app.state2.AppPreferences
import com.welnenia.apiClient.models.FeatureFlags

/** Keeps the logged user's feature flags; a missing set clears every stored flag. */
fun AppPreferences.storeFeatureFlags(flags: FeatureFlags?) {
    // A set whose field is null clears just that flag.
    flagNftVisible = flags?.nftVisible
    flagWalletVisible = flags?.walletVisible
    flagNftCreation = flags?.nftCreation
    flagNftOpenEdition = flags?.nftOpenEdition
    flagPrereqsCreationEnabled = flags?.prereqsCreationEnabled
    flagPayWithWalletEnabled = flags?.payWithWalletEnabled
    flagScheduledNftEnabled = flags?.scheduledNftEnabled
    flagGiftNftEnabled = flags?.giftNftEnabled
    // The set's mysteryBoxEnabled value is kept under the creation flag's name.
    flagMysteryBoxCreationEnabled = flags?.mysteryBoxEnabled
    flagEthNftCreationEnabled = flags?.ethNftCreationEnabled
    flagRefreshPriceOnNftPageDisabled = flags?.refreshPriceOnNftPageDisabled
    flagPayWithWalletEthDisabled = flags?.payWithWalletEthDisabled
    flagSendNftEnabled = flags?.sendNftEnabled
    flagWhatsNewDisabled = flags?.whatsNewDisabled
}
