/*
 * Holds the NFT balance and feature flags; load seeds every flag from AppPreferences.
 */
package app.state2

import com.welnenia.apiClient.models.Balance
import java.io.Serializable

/**
 * The user's NFT balance and the NFT feature flags; the flags start from the stored ones. Null
 * means the flag was never set.
 */
data class NftsState(
    val balance: Balance? = null,
    val enabled: Boolean? = null,
    val flagPrereqsEnabled: Boolean? = null,
    val flagScheduleEnabled: Boolean? = null,
    val giftingEnabled: Boolean? = null,
    val canCreateOnEth: Boolean? = null,
    val tfaEntryPointDisabled: Boolean? = null,
    val nftCreationEnabled: Boolean? = null,
    val mysteryBoxCreationEnabled: Boolean? = null,
) : Serializable {
    companion object {
        /**
         * Each flag comes from its stored preference, some under other names (enabled from
         * flagNftVisible, nftCreationEnabled from flagNftCreation). Balance is not stored, so a
         * loaded state always has a null balance.
         */
        fun load(persistence: AppPreferences) = NftsState(
            enabled = persistence.flagNftVisible,
            flagPrereqsEnabled = persistence.flagPrereqsCreationEnabled,
            flagScheduleEnabled = persistence.flagScheduledNftEnabled,
            giftingEnabled = persistence.flagGiftNftEnabled,
            canCreateOnEth = persistence.flagEthNftCreationEnabled,
            tfaEntryPointDisabled = persistence.flagTfaEntryPointDisabled,
            nftCreationEnabled = persistence.flagNftCreation,
            mysteryBoxCreationEnabled = persistence.flagMysteryBoxCreationEnabled,
        )
    }
}
