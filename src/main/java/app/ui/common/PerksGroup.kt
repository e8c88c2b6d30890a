/*
 * Pairs a heading label, which has a default, with its list of perks.
 */
package app.ui.common

data class PerksGroup(
    val label: String = "Benefits for Collectors",
    val perks: List<Perk>
)
