/*
 * Maps ledger entry types to and from their snake_case wire strings, with Moshi calling fromJson
 * when reading and toJson when writing; each string in fromJson must match the one toJson emits so
 * that values round-trip.
 */
package com.welnenia.apiClient.infrastructure

import app.domain.LedgerEntryType

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class TransactionTypeAdapter {
    @FromJson
    fun fromJson(value: String): LedgerEntryType? {
        // Any string not listed, including a different casing, decodes to null instead of
        // throwing.
        return when (value) {
            "creator_credit" -> LedgerEntryType.CreatorCredit
            "payout" -> LedgerEntryType.Payout
            "balance_correction" -> LedgerEntryType.BalanceCorrection
            "sale" -> LedgerEntryType.Sale
            "transfer" -> LedgerEntryType.Transfer
            "purchase" -> LedgerEntryType.Purchase
            else -> null
        }
    }

    @ToJson
    fun toJson(value: LedgerEntryType): String {
        return when (value) {
            LedgerEntryType.CreatorCredit -> "creator_credit"
            LedgerEntryType.Payout -> "payout"
            LedgerEntryType.BalanceCorrection -> "balance_correction"
            LedgerEntryType.Sale -> "sale"
            LedgerEntryType.Transfer -> "transfer"
            LedgerEntryType.Purchase -> "purchase"
        }
    }
}
