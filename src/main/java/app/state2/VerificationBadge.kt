/*
 * Badge kinds; VerificationLevel is an alias for the same enum.
 */
package app.state2

/** The badge a verified profile shows, from the API's verification level "checkmark" or "shield". */
enum class VerificationBadge { Checkmark, Shield }

typealias VerificationLevel = VerificationBadge
