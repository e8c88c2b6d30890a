/*
 * Builds the rules screen's lazy list in a fixed order: a title, one item per rule, a notice
 * section, the collection row, the optional NFT items and a closing divider. Every item except the
 * last has an explicit key, and rules are keyed by uuid, so remembered row state follows its rule
 * when rules are removed or reordered.
 */
package app.lazylist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.explore.ui.ListItemUiModel.SingleItemLeftToRightUiModel
import app.profile.NftCreationGalleryItem
import app.state2.Action
import app.state2.ActionDispatcher

class RulesListContent(
    private val titleHolder: PreReqsUiModel,
    private val rulesHolder: PreReqsRulesUiModel,
    private val anyNftSelected: Boolean,
    private val nftItems: List<SingleItemLeftToRightUiModel<NftCreationGalleryItem>>?,
    private val spacing: Float,
    private val onStateChange: ActionDispatcher<Action, Action>,
    private val limitDialogVisible: MutableState<Boolean>,
): (LazyListScope) -> Unit {
     override operator fun invoke(scope: LazyListScope): Unit =
            scope.run {

        item(
            key = Route.WelcomeRoute
        ) {
            LabelItemContent(title = titleHolder.nftTitle)
        }

        // The position is passed as rulesIndex, while the key comes from uuid; two rules sharing a
        // uuid would make the lazy list reject the duplicate key.
        rulesHolder.items.forEachIndexed { index, rules ->

            item(
                key = Route.SelectionOption(uuid = rules.uuid)
            ) {
                PreReqsItemsContent(
                    rulesIndex = index,
                    rules = rules,
                    spacing = spacing,
                    isAnyNftSelected = anyNftSelected,
                )
            }
        }

        item(key = Route.NoticeRoute) {
            sectionLambda()
        }

        // Built once per list build and captured by the item lambda, so recomposing that item does
        // not create a new handler.
        val onAddClick = ResetRulesAction(onStateChange)
        item(
            key = Route.ConfirmRoute,
        ) {
            CollectionItemContent(
                nftIsSelected = anyNftSelected,
                onAddClick = onAddClick
            )
        }
        // A null nftItems skips this whole block, including the first() lookup; an empty list adds
        // no items.
        nftItems?.let { items ->
            val nftFilters = titleHolder.preReqsRules.items.first().items
            // Clicking an NFT item only raises the limit dialog flag.
            val onNftClick = SetLimitDialogVisible(state = limitDialogVisible)
            items(
                items = items,
                key = { it.id },
            ) { item ->
                PreReqListContent(
                    moduleItem = item,
                    nftIsSelected = anyNftSelected,
                    nftFilters = nftFilters,
                    onNftClick = onNftClick,
                )
            }
        }

        // Has no key, so the lazy list keys it by position.
        item {
            dividerItemLambda()
        }
    }
}
