/*
 * Publishes either a regular post or a mystery-box lottery from the create-post screen, reporting
 * progress as a flow of Resource states. invoke builds a flow that first emits Resource.Empty,
 * then hands the selected items to uploadAssetsTemplate along with a mapper, a request function
 * and a response handler. Without a draft it creates a single post; with one, buildLotteryInput
 * turns the uploaded assets into a LotteryInput that is sent with updateLottery. On success the
 * handler sends the post uuid on deleteEvents, dispatches one ActionSequence, resets the home feed
 * mediator and emits Resource.Fetched. PublishStateCollector maps every emitted state to the view
 * model's posting flag and to error toasts.
 */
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
import com.welnenia.apiClient.models.Asset
import app.api.NetworkResponse
import app.util2.PublishDate
import com.welnenia.ui.createPost.CreatePostViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import mysterybox.MysteryBoxSettings
import org.threeten.bp.OffsetDateTime
import java.util.ArrayDeque
import java.util.UUID

/**
 * Holds the inputs for one publish; whether draft is null picks the regular-post path or the
 * lottery path.
 */
internal class PublishCoroutine(
    private val draft: MysteryBoxSettings?,
    private val viewModel: CreatePostViewModel,
    private val items: List<PotentialAsset>,
    private val shouldShare: Boolean,
    private val uiState: AppState,
    private val isPreview: Boolean,
) {
    /**
     * Suspends until the whole upload-and-publish flow completes, because collect is terminal;
     * scope is only passed on to uploadAssetsTemplate.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow {
            // Emitting Empty first makes the collector set postingData to true before any upload
            // begins; any later state sets it back to false.
            emit(Resource.Empty)
            val dispatcher = viewModel.store
            if (draft == null) {
                uploadAssetsTemplate(
                    this,
                    viewModel.uploader,
                    scope,
                    items,
                    {
                        // A new uuid is made for each mapped post, and the request reuses it as
                        // the path id through it.uuid.
                        val uuid = UUID.randomUUID().toString()
                        createPostFromState(
                            uuid = uuid,
                            assets = it,
                            isPrivate = shouldShare,
                            state = uiState,
                            lotteryFields = NftMintingLotteryFields(CardKind.Regular),
                        )
                    },
                    { viewModel.postsApi.createPost(it.uuid, it) },
                    { _, r ->
                        EventChannels.deleteEvents.send(r.uuid)
                        // listOfNotNull drops the null slot, so a non-preview publish dispatches
                        // three actions and a preview publish dispatches four, adding
                        // PostBuyerAction.
                        viewModel.store.dispatch(
                            ActionSequence(listOfNotNull(UpdatePostAction(r, shouldShare, !isPreview, true), if (isPreview) PostBuyerAction(r) else null, ProfileLensAction(), SelectTab(HomeTab)))
                        )
                        viewModel.homeFeedItemIdMediator.reset()

                        emit(Resource.Fetched(r))
                    },
                    dispatcher
                )
            } else {
                // The lottery path sends the built input to updateLottery, then fetches the
                // lottery again with getLottery to find the stored wildcard post by its uuid.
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
                            is NetworkResponse.NetworkSuccess -> {
                                // Each !! here throws if the body has no public supplements, no
                                // posts, or no post matching the wildcard uuid; a non-success
                                // response emits nothing further.
                                val lottery = response.body.supplementsPublic!!
                                val post = lottery.posts!!.find { it.uuid == postID }!!
                                EventChannels.deleteEvents.send(postID)
                                viewModel.store.dispatch(
                                    ActionSequence(listOf(
                                        SupplementsAction(lottery),
                                        UpdatePostAction(post, shouldShare, forceHome = false, notifyFollowers = true),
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

    /**
     * Consumes the uploaded assets in order: the first goes to the wildcard, then one goes to each
     * tier that has a moduleState. Tiers without a moduleState are dropped and take no asset, and
     * pop throws NoSuchElementException when fewer assets remain than are needed.
     */
    private fun buildLotteryInput(draft: MysteryBoxSettings, potential: List<Asset>): LotteryInput {
        val now = OffsetDateTime.now()
        val assetQueue = ArrayDeque(potential)

        // uuid identifies the lottery itself and is copied into the wildcard and every prize as
        // lotteryUUID.
        val uuid = UUID.randomUUID().toString()
        val wildcardUuid = UUID.randomUUID().toString()
        val wildcard = createPostFromState(
            uuid = wildcardUuid,
            assets = listOf(assetQueue.pop()),
            isPrivate = shouldShare,
            state = uiState,
            lotteryFields = NftMintingLotteryFields(CardKind.Wildcard, lotteryUUID = uuid),
        )

        // Both the currency and the edition count come from the wildcard's options, so a wildcard
        // built without them fails here.
        val mintingOptions = wildcard.nftMintingOptions!!
        val editions = mintingOptions.editionsCount!!

        // The sale end falls back in order: the explicit end time, then now plus the duration
        // (3600 seconds gives one hour from now), then the far-future date.
        val lottery = LotteryInput(
            uuid = uuid,
            kind = CustomizationKind.MysteryBox,
            saleStartScheduledTime = mintingOptions.saleStartTime ?: now,
            saleEndScheduledTime = mintingOptions.saleEndTime
                ?: mintingOptions.saleDurationSec?.let { now.plusSeconds(it.toLong()) }
                ?: FarFutureDateHolder.farFutureDateTime,
            bigRevealScheduledTime = PublishDate.from(draft)!!,
            wildcard = wildcard,
            prizes = draft.tiers.mapIndexedNotNull { i, tier ->
                val subscriptionProbabilityPercent = draft.acceptedProbabilities[i]

                // i indexes acceptedProbabilities in step with tiers, so both lists are expected
                // to have matching order and length.
                tier.moduleState?.let { moduleState ->
                    toCreatePostCommand(
                        tier.uuid,
                        moduleState,
                        folderUUID = null,
                        lotteryUUID = uuid,
                        assets = listOf(assetQueue.pop()),
                        isPrivate = false,
                        options = NftMintingOptions(
                            title = tier.title,
                            currency = wildcard.nftMintingOptions!!.currency,
                            price = 0L,
                            editionsCount = if (NftSettings.isUnlimited(editions)) {
                                // With unlimited editions each prize gets a fixed 1,000,000,000
                                // editions instead of a share.
                                1_000_000_000
                            } else {
                                // With limited editions the prize count is the tier's share of the
                                // wildcard editions.
                                subscriptionProbabilityPercent calculateCount editions
                            },
                            description = tier.description,
                            role = CardKind.Prize,
                            lotteryUUID = uuid,
                            lotteryWeight = subscriptionProbabilityPercent calculateCount if (NftSettings.isUnlimited(editions)) {
                                // When editions are unlimited, the weight is taken from a base of
                                // 100, so a 0.25 share gives 25; otherwise it matches the edition
                                // count.
                                100
                            } else {
                                editions
                            },
                        ),
                        acceptedTags = emptyList()
                    )
                }
            }
        )

        return lottery
    }

}

/**
 * Turns each flow state into UI feedback; postingData is true only while the state is Empty.
 */
private class PublishStateCollector(private val viewModel: CreatePostViewModel) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        viewModel.postingData.value = value is Resource.Empty

        if (value is Resource.Error) {
            // Only Error states show a toast; Fetched states just clear the posting flag.
            viewModel.store.dispatch(ShowToastAction(value.message))
        }
    }
}

/** A tier's share (a fraction, as the tiers list sets it) of the editions: 0.25 of 200 editions is 50. */
private infix fun Float.calculateCount(editions: Int): Int = app.mysterybox.probabilityToEditions(this, editions)
