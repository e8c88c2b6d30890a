package app.createpost

import app.createModule.preview.PotentialAsset
import app.domain.CardKind
import app.domain.CustomizationKind
import app.feed3.SupplementsAction
import app.navigation.routes.NavTab.HomeTab
import app.pager.uploadAssetsTemplate
import app.state2.ActionSequence
import app.state2.AppState
import app.state2.NftSettings
import app.state2.SelectTab
import app.ui.common.EventChannels
import app.ui.common.FarFutureDateHolder
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import com.welnenia.apiClient.models.LotteryInput
import com.welnenia.apiClient.models.NftMintingOptions
import com.welnenia.apiClient.models.UniversalResponse
import com.welnenia.ui.createPost.CreatePostViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import mysterybox.MysteryBoxSettings
import org.threeten.bp.OffsetDateTime
import java.util.ArrayDeque
import java.util.UUID

internal class PublishCoroutine(
    private val draft: MysteryBoxSettings?,
    private val viewModel: CreatePostViewModel,
    private val items: List<PotentialAsset>,
    private val shouldShare: Boolean,
    private val uiState: AppState,
    private val isPreview: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow {
            // Emitting Empty first makes the collector set postingData to true before any upload
            // starts.
            emit(Resource.Empty)
            val dispatcher = viewModel.store
            // With no draft, a plain post is created; with a draft, a mystery-box lottery is sent
            // through updateLottery.
            if (draft == null) {
                uploadAssetsTemplate(
                    this,
                    viewModel.uploader,
                    scope,
                    items,
                    {
                        val uuid = UUID.randomUUID().toString()
                        PostCommandMapper.createPostFromState(
                            uuid = uuid,
                            potentialAssets = it,
                            shouldShare = shouldShare,
                            uiState = uiState,
                            nftFields = NftMintingLotteryFields(CardKind.Regular),
                        )
                    },
                    { viewModel.postsApi.createPost(it.uuid, it) },
                    { _, r ->
                        EventChannels.deleteEvents.send(r.uuid)
                        // In preview mode the post is also passed to PostBuyerAction; otherwise
                        // null stands in its place.
                        viewModel.store.dispatch(
                            ActionSequence(listOf(UpdatePostAction(r, shouldShare, !isPreview, true), if (isPreview) PostBuyerAction(r) else null, ProfileLensAction(), SelectTab(HomeTab)))
                        )
                        viewModel.homeFeedItemIdMediator.reset()

                        emit(Resource.Fetched(r))
                    },
                    dispatcher
                )
            } else {
                uploadAssetsTemplate(
                    this,
                    viewModel.uploader,
                    scope,
                    items,
                    assetMapper = { buildLotteryInput(draft, it) },
                    requestFn = { viewModel.lotteriesApi.updateLottery(it.uuid, it) },
                    responseHandler = { input, _ ->
                        val postID = input.wildcard.uuid
                        when (val response = viewModel.lotteriesApi.getLottery(input.uuid)) {
                            is NetworkSuccess -> {
                                val lottery = (response.value as UniversalResponse).supplementsPublic!!
                                // The post dispatched and emitted is the wildcard, matched by the
                                // UUID sent in the input; throws if it is absent.
                                val post = lottery.posts!!.find { it.uuid == postID }!!
                                EventChannels.deleteEvents.send(postID)
                                viewModel.store.dispatch(
                                    ActionSequence(listOf(
                                        SupplementsAction(lottery),
                                        UpdatePostAction(post, shouldShare, updateUserMedia = false, updateSelfSupplements = true),
                                        PostBuyerAction(post),
                                        ProfileLensAction(),
                                        SelectTab(HomeTab)
                                    ))
                                )
                                viewModel.homeFeedItemIdMediator.reset()
                                emit(Resource.Fetched(post))
                            }

                            else -> {
                            }
                        }
                    },
                    dispatcher
                )
            }
        }.collect(PublishStateCollector(viewModel))
    }

    private fun buildLotteryInput(draft: MysteryBoxSettings, potential: List<PotentialAsset>): LotteryInput {
        // One timestamp serves both the start fallback and the duration-based end, so they share a
        // base.
        val now = OffsetDateTime.now()
        // Assets are consumed in order: the first goes to the wildcard, then one to each tier that
        // has a module state, in tier order; pop throws if the list runs short.
        val assetQueue = ArrayDeque(potential)

        // The lottery UUID is made first because the wildcard's lotteryUUID and every prize's
        // cardCollectionUUID must equal it.
        val uuid = UUID.randomUUID().toString()
        val wildcardUuid = UUID.randomUUID().toString()
        val wildcard = PostCommandMapper.createPostFromState(
            uuid = wildcardUuid,
            potentialAssets = listOf(assetQueue.pop()),
            shouldShare = shouldShare,
            uiState = uiState,
            nftFields = NftMintingLotteryFields(CardKind.Wildcard, lotteryUUID = uuid),
        )

        // Throws if the wildcard was built without minting options or an edition count.
        val mintingOptions = wildcard.nftMintingOptions!!
        val editions = mintingOptions.editionsCount!!

        val lottery = LotteryInput(
            uuid = uuid,
            customizationKind = CustomizationKind.MysteryBox,
            saleStartTime = mintingOptions.saleStartTime ?: now,
            saleEndTime = mintingOptions.saleEndTime
                ?: mintingOptions.saleDurationSec?.let { now.plusSeconds(it.toLong()) }
                ?: FarFutureDateHolder.farFutureDateTime,
            span = draft.toSpan()!!,
            wildcard = wildcard,
            tiers = draft.tiers.mapIndexedNotNull { i, tier ->
                val subscriptionProbabilityPercent = draft.acceptedProbabilities[i]

                tier.moduleState?.let { moduleState ->
                    PostCommandMapper.toCreatePostCommand(
                        tier.uuid,
                        moduleState,
                        potentialAssets = listOf(assetQueue.pop()),
                        justText = "",
                        justCoverAsset = null,
                        shouldShare = false,
                        nftMintingOptions = NftMintingOptions(
                            title = tier.title,
                            currency = wildcard.nftMintingOptions!!.currency,
                            priceLux = 0L,
                            editionsCount = if (NftSettings.isUnlimited(editions)) {
                                // Unlimited editions get this fixed count instead of a
                                // probability-based one.
                                1_000_000_000
                            } else {
                                subscriptionProbabilityPercent calculateCount editions
                            },
                            description = tier.description,
                            role = CardKind.Prize,
                            cardCollectionUUID = uuid,
                            nftPosition = subscriptionProbabilityPercent calculateCount if (NftSettings.isUnlimited(editions)) {
                                // With unlimited editions the position is computed against a base
                                // of 100 rather than the edition count.
                                100
                            } else {
                                editions
                            },
                        ),
                        nftWritings = emptyList()
                    )
                }
            }
        )

        return lottery
    }

}

private class PublishStateCollector(private val viewModel: CreatePostViewModel) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        // postingData is true only while the last value is Empty; Fetched or Error sets it back to
        // false.
        viewModel.postingData.value = value is Resource.Empty

        if (value is Resource.Error) {
            viewModel.store.dispatch(ShowToastAction(value.message))
        }
    }
}
