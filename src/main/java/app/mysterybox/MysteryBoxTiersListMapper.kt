package app.mysterybox

import com.welnenia.ui.mysteryBoxTiersList.MysteryBoxTiersListViewModel
import app.state2.AppState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Builds the tier list screen model from app state. Throws if the draft items or the editions
 * count path is null.
 */
class MysteryBoxTiersListMapper(
    private val viewModel: MysteryBoxTiersListViewModel
) : androidx.arch.core.util.Function<AppState, MysteryBoxTiersListsUiModel> {
    override fun apply(state: AppState): MysteryBoxTiersListsUiModel {
        val indices = state.draftItems!!.indices.toList()

        // Prefer the probabilities already shown on screen, else read the stored ones
        val shown = viewModel.tiersState.value?.probabilities
        val probabilities = shown?.map { it.value.toFloat() }
            ?: state.draftsState.moduleEditionState?.nftSettings?.mysteryBoxSettings?.acceptedProbabilities

        val mysteryBoxTiersListsUiModel = MysteryBoxTiersListsUiModel(
            editionsCount = state.draftsState.moduleEditionState!!.nftSettings!!.editionsCount!!,
            tiers = state.draftItems!!,
            probabilities = indices.map { j ->
                // The flows shown stay, so a slider moved since keeps its value in the next model.
                shown?.getOrNull(j) ?: MutableStateFlow(probabilities?.getOrNull(j) ?: 0f)
            }
        )
        return mysteryBoxTiersListsUiModel
    }
}
