/*
 * Fills a LazyListScope with one item per rule list in the UI model, and draws each item as a
 * bordered column of selection chips. invoke reads every constructor value into locals once, and
 * each item lambda closes over those locals. Each chip carries a checkbox whose checked state
 * comes from comparing the option with the folder, flag or post selection it belongs to. All
 * checkboxes share the one dispatcher for clicks.
 */
package app.cynolor

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.lazylist.PreReqsRulesUiModel
import app.lazylist.RuleListSeparator
import app.lazylist.SelectionOption
import app.lazylist.SelectionOptionChip
import app.state2.Action
import app.state2.EntityId.PostId
import app.state2.FolderId
import app.ui.common.ChipBorderShape
import app.state2.ActionDispatcher

class ChipRowContent(
    private val uiModel: PreReqsRulesUiModel,
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val filterNames: List<FolderId>?,
    private val selectedFlag: Boolean?,
    private val selectedTypes: List<PostId>?,
    private val spacing: Float,
    private val onChipClick: ActionDispatcher<Action, Action>
) : (LazyListScope) -> Unit {
    override fun invoke(LazyRow: LazyListScope) {
        val model = uiModel.items
        val backgroundColor = this.backgroundColor
        val contentColor = this.contentColor
        val names = filterNames
        val isMyNftsSelected = selectedFlag
        val selectedTypes = this.selectedTypes
        val integralSpacing = spacing
        val persistentCallback = onChipClick

        // No key is passed, so items are identified by their position in the list.
        LazyRow.items(model.size, null) { index ->
            val ruleList = model[index]

            Column(modifier = Modifier.fillMaxWidth()) {
                // The separator goes only between lists, so n lists draw n - 1 separators.
                if (index != 0) {
                    RuleListSeparator(backgroundColor, contentColor)
                }

                // Padding sits both outside and inside the border: 16dp of space around it, then
                // 16dp between the border and the chips.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .border(1.dp, contentColor, ChipBorderShape)
                        .fillMaxHeight()
                        .padding(16.dp)
                ) {
                    // Folder options are matched against filterNames and post options against
                    // selectedTypes. AnyOfMyNfts is checked when the flag is false, because the
                    // flag is negated.
                    ruleList.items.forEachIndexed { i2, selectionOption ->
                        // Stays null when the list the option is checked against is missing.
                        val checkedState: Boolean? = when (selectionOption) {
                            is SelectionOption.AnyOfFolder ->
                                names?.contains(FolderId(selectionOption.folderPublic.uuid))
                            is SelectionOption.AnyOfMyNfts -> isMyNftsSelected?.not()
                            is SelectionOption.FolderPlaceholder ->
                                names?.contains(selectionOption.folderId)
                            is SelectionOption.PostOption ->
                                selectedTypes?.contains(selectionOption.nftCreationGalleryItem.postId)
                            is SelectionOption.PostPlaceholder ->
                                selectedTypes?.contains(selectionOption.postId)
                            // NoneOption is checked unconditionally and is never null.
                            SelectionOption.NoneOption -> true
                        }

                        // The fourth argument is true for every option except the last; with three
                        // options, indices 0 and 1 pass true and index 2 passes false.
                        SelectionOptionChip(
                            selectionOption,
                            integralSpacing,
                            backgroundColor,
                            i2 < ruleList.items.size - 1,
                            false
                        ) {
                            SelectionOptionCheckbox(selectionOption, persistentCallback, checkedState)
                        }
                    }
                }
            }
        }
    }
}
