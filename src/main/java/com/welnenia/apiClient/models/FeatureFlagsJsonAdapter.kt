/*
 * Maps FeatureFlags to and from a JSON object of sixteen nullable boolean keys, all handled by one
 * boxed Boolean adapter. fromJson records in a bit mask which keys appeared. When every key is
 * present it calls the primary constructor directly; otherwise it calls the Kotlin defaults
 * constructor through reflection, so the missing fields take FeatureFlags' own defaults. That
 * reflective constructor is looked up once and cached in constructorRef, and toJson writes all
 * sixteen keys in the same fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FeatureFlagsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeatureFlags>() {

    /**
     * Cached synthetic defaults constructor. It is volatile so a value stored by one thread is
     * seen by the others; two threads racing on the first lookup each resolve an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FeatureFlags>? = null

    /**
     * A key's position here is both the index selectName returns and the bit it clears in mask0:
     * index n clears bit 1 shl n, so index 14 ("2fa_entry_point_disabled") clears 0x4000.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("alpha", "nft_visible",
            "wallet_visible", "nft_creation", "nft_open_edition",
            "prereqs_creation_enabled", "pay_with_wallet_enabled",
            "scheduled_nft_enabled", "gift_nft_enabled",
            "mystery_box_enabled", "eth_nft_creation_enabled",
            "refresh_price_on_nft_page_disabled", "pay_with_wallet_eth_disabled",
            "send_nft_enabled", "2fa_entry_point_disabled", "whats_new_disabled")

    /**
     * javaObjectType asks Moshi for the boxed java.lang.Boolean adapter, which accepts JSON null,
     * rather than the primitive boolean one, which does not; one instance serves every key.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "alpha")

    /**
     * Each local starts null and is assigned only if its key appears; the mask, not the null, is
     * what tells a missing key from an explicit null.
     */
    override fun fromJson(reader: JsonReader): FeatureFlags {
        var alpha: Boolean? = null
        var nftVisible: Boolean? = null
        var walletVisible: Boolean? = null
        var nftCreation: Boolean? = null
        var nftOpenEdition: Boolean? = null
        var prereqsCreationEnabled: Boolean? = null
        var payWithWalletEnabled: Boolean? = null

        var scheduledNftEnabled: Boolean? = null
        var giftNftEnabled: Boolean? = null
        var mysteryBoxEnabled: Boolean? = null
        var ethNftCreationEnabled: Boolean? = null
        var refreshPriceOnNftPageDisabled: Boolean? = null
        var payWithWalletEthDisabled: Boolean? = null
        var sendNftEnabled: Boolean? = null
        var twoFaEntryPointDisabled: Boolean? = null
        var whatsNewDisabled: Boolean? = null
        // One bit per field; a cleared bit marks a field that was present in the JSON.
        var mask0 = -1

        // Starting at -1 sets all 32 bits; only the low 16 can be cleared, so the upper 16 stay
        // set for the equality test after the loop.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with JSON null still clears its bit, so null is passed
                    // explicitly and the parameter's default is not applied.
                    alpha = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    nftVisible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    walletVisible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    nftCreation = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    nftOpenEdition = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    prereqsCreationEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    payWithWalletEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    scheduledNftEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    giftNftEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    mysteryBoxEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    ethNftCreationEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    refreshPriceOnNftPageDisabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    payWithWalletEthDisabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    sendNftEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    twoFaEntryPointDisabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    whatsNewDisabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask matches only when all sixteen low bits are cleared, that is, when every key was
        // seen. A full object leaves -1 and 0xFFFF = 0xFFFF0000; an object lacking only "alpha"
        // leaves 0xFFFF0001 and takes the else branch.
        if (mask0 == 0xffff0000.toInt()) {
            // Direct call with no reflection, since every argument came from the JSON, even the
            // ones that are null.
            return FeatureFlags(
                alpha = alpha,
                nftVisible = nftVisible,
                walletVisible = walletVisible,
                nftCreation,
                nftOpenEdition,
                prereqsCreationEnabled,
                payWithWalletEnabled,
                scheduledNftEnabled,
                giftNftEnabled,
                mysteryBoxEnabled,
                ethNftCreationEnabled,
                refreshPriceOnNftPageDisabled,
                payWithWalletEthDisabled,
                sendNftEnabled,
                twoFaEntryPointDisabled,
                whatsNewDisabled
            )
        } else {
            // Some fields were missing: use the defaults constructor with the mask.
            val localConstructor: Constructor<FeatureFlags> = this.constructorRef
                ?: FeatureFlags::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The constructor looked up above takes sixteen boxed Booleans, an Int mask and a
            // DefaultConstructorMarker. The mask's set bits tell it which parameters take their
            // declared defaults, and null fills the marker slot. In the 0xFFFF0001 example only
            // alpha is defaulted and the other fifteen take the parsed values; bits 16 and up
            // match no parameter.
            return localConstructor.newInstance(
                alpha,
                nftVisible,
                walletVisible,
                nftCreation,
                nftOpenEdition,
                prereqsCreationEnabled,
                payWithWalletEnabled,
                scheduledNftEnabled,
                giftNftEnabled,
                mysteryBoxEnabled,
                ethNftCreationEnabled,
                refreshPriceOnNftPageDisabled,
                payWithWalletEthDisabled,
                sendNftEnabled,
                twoFaEntryPointDisabled,
                whatsNewDisabled,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FeatureFlags?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under the same names fromJson expects. If a field is null and the
        // writer does not serialize nulls, its key is dropped, so reading that output back leaves
        // the bit set and applies the constructor default instead of null.
        writer.beginObject()
        writer.name("alpha")
        nullableBooleanAdapter.toJson(writer, value.alpha)
        writer.name("nft_visible")
        nullableBooleanAdapter.toJson(writer, value.nftVisible)
        writer.name("wallet_visible")
        nullableBooleanAdapter.toJson(writer, value.walletVisible)

        writer.name("nft_creation")
        nullableBooleanAdapter.toJson(writer, value.nftCreation)
        writer.name("nft_open_edition")
        nullableBooleanAdapter.toJson(writer, value.nftOpenEdition)
        writer.name("prereqs_creation_enabled")
        nullableBooleanAdapter.toJson(writer, value.prereqsCreationEnabled)
        writer.name("pay_with_wallet_enabled")
        nullableBooleanAdapter.toJson(writer, value.payWithWalletEnabled)
        writer.name("scheduled_nft_enabled")
        nullableBooleanAdapter.toJson(writer, value.scheduledNftEnabled)
        writer.name("gift_nft_enabled")
        nullableBooleanAdapter.toJson(writer, value.giftNftEnabled)
        writer.name("mystery_box_enabled")
        nullableBooleanAdapter.toJson(writer, value.mysteryBoxEnabled)
        writer.name("eth_nft_creation_enabled")
        nullableBooleanAdapter.toJson(writer, value.ethNftCreationEnabled)
        writer.name("refresh_price_on_nft_page_disabled")
        nullableBooleanAdapter.toJson(writer, value.refreshPriceOnNftPageDisabled)
        writer.name("pay_with_wallet_eth_disabled")
        nullableBooleanAdapter.toJson(writer, value.payWithWalletEthDisabled)
        writer.name("send_nft_enabled")
        nullableBooleanAdapter.toJson(writer, value.sendNftEnabled)
        writer.name("2fa_entry_point_disabled")
        nullableBooleanAdapter.toJson(writer, value.twoFaEntryPointDisabled)
        writer.name("whats_new_disabled")
        nullableBooleanAdapter.toJson(writer, value.whatsNewDisabled)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FeatureFlags)"
    }
}
