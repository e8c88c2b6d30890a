package app.lazylist

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cynolor.ChipRowContent
import app.state2.Action
import app.state2.ActionDispatcher
import app.state2.EntityId.PostId
import app.state2.FolderId

/**
 * The rules of an NFT's pre-reqs on its page, one item a rule: each option's card shows a lock
 * while it is unmet (its folder or post among the unmet ids), and a tap opens what it names.
 */
fun LazyListScope.preReqsRuleItems(
    preReqs: PreReqsRulesUiModel,
    color: Color,
    backgroundColor: Color,
    unmetFolderIds: List<FolderId>?,
    prereqsUnlocked: Boolean?,
    unmetPostIds: List<PostId>?,
    itemWidth: Dp,
    dispatcher: ActionDispatcher<Action, Action>,
) = ChipRowContent(preReqs, backgroundColor, color, unmetFolderIds, prereqsUnlocked, unmetPostIds, itemWidth.value, dispatcher)(this)

/** One option's card on the NFT page, [spacing] dp high; [hasNext] puts a "+" after it. */
@Composable
fun SelectionOptionChip(
    option: SelectionOption,
    spacing: Float,
    backgroundColor: Color,
    hasNext: Boolean,
    center: Boolean,
    content: @Composable BoxScope.() -> Unit,
) = RuleListItem(option, spacing.dp, backgroundColor, hasNext, center, content)

/** The "OR" between two rules of the NFT page's pre-reqs. */
@Composable
fun RuleListSeparator(backgroundColor: Color, contentColor: Color) = OrDividerHorizontal(contentColor, backgroundColor)
