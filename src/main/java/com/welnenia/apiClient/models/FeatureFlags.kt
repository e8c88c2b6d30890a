package com.welnenia.apiClient.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * The signed-in profile's feature switches. A flag the server leaves out is null; the order of the
 * parameters is the one FeatureFlagsJsonAdapter passes them in.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class FeatureFlags(
    @Json(name = "alpha") val alpha: Boolean? = null,
    @Json(name = "nft_visible") val nftVisible: Boolean? = null,
    @Json(name = "wallet_visible") val walletVisible: Boolean? = null,
    @Json(name = "nft_creation") val nftCreation: Boolean? = null,
    @Json(name = "nft_open_edition") val nftOpenEdition: Boolean? = null,
    @Json(name = "prereqs_creation_enabled") val prereqsCreationEnabled: Boolean? = null,
    @Json(name = "pay_with_wallet_enabled") val payWithWalletEnabled: Boolean? = null,
    @Json(name = "scheduled_nft_enabled") val scheduledNftEnabled: Boolean? = null,
    @Json(name = "gift_nft_enabled") val giftNftEnabled: Boolean? = null,
    @Json(name = "mystery_box_enabled") val mysteryBoxEnabled: Boolean? = null,
    @Json(name = "eth_nft_creation_enabled") val ethNftCreationEnabled: Boolean? = null,
    @Json(name = "refresh_price_on_nft_page_disabled") val refreshPriceOnNftPageDisabled: Boolean? = null,
    @Json(name = "pay_with_wallet_eth_disabled") val payWithWalletEthDisabled: Boolean? = null,
    @Json(name = "send_nft_enabled") val sendNftEnabled: Boolean? = null,
    @Json(name = "2fa_entry_point_disabled") val twoFaEntryPointDisabled: Boolean? = null,
    @Json(name = "whats_new_disabled") val whatsNewDisabled: Boolean? = null
) : Serializable, Parcelable
