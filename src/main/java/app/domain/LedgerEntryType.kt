/*
 * Six ledger entry kinds. The empty companion object is a target for extension members.
 */
package app.domain

enum class LedgerEntryType {
    Sale,
    Purchase,
    Payout,
    BalanceCorrection,
    Transfer,
    CreatorCredit;

    companion object;

}
