/*
 * Holds the community listing items, the visible sub-tabs, and badge flags keyed by Int.
 */
package app.inbox

data class CommunityUiModel(
    val items: List<InboxItem2>,
    val availableSubTabs: List<SubTab>,
    val subTabBadgesMap: Map<Int, Boolean>,
)
