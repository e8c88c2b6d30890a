/*
 * Backs the NFT edit screen for one post. It reads the post from the store using the id in saved
 * state, loads the screen data through the repository, and on a fetched result fills in the title,
 * description, price, gift and schedule form state. It then sends one action sequence to the
 * store. Store-derived LiveData expose the selected folder and the gifting and schedule flags, and
 * `canSave` is recomputed from the title and price. The interface members hand off to the title,
 * description and pricing holders.
 */
package com.welnenia.ui.dorneRel

import androidx.lifecycle.switchMap
import androidx.lifecycle.map
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.NftApi
import app.api.PostApi
import app.domain.Currency2
import app.dorneRel.screen.ApplyFormStateAction
import app.dorneRel.screen.DorneRelDependencies
import app.dorneRel.screen.DorneRelUiStore
import app.dorneRel.screen.NftDescriptionState
import app.dorneRel.screen.NftDescriptionStore
import app.dorneRel.screen.NftTitleState
import app.dorneRel.screen.NftTitleStore
import app.dorneRel.screen.PricingViewModel
import app.dorneRel.screen.StoreReducer
import app.feed.FeedMediatorSet
import app.folder.state.FolderRowUiModel
import app.folder.state.SelectFolderAction
import app.lanrolio.LanroLio
import livedata.asLiveData
import app.state2.ActionSequence
import app.state2.WelneniaStore as AppStore
import app.state2.Action as BaseAction
import app.state2.EntityId
import app.state2.NftGiftSettings
import app.state2.NftScheduleSettings
import app.state2.UiPost
import org.threeten.bp.OffsetDateTime as DateTime
import app.ui.common.Resource
import com.welnenia.apiClient.models.PricingTierResponse
import com.welnenia.apiClient.models.PublicDorneRelScreenPublic
import kotlin.math.roundToInt

class DorneRelViewModel(
    savedStateHandle: SavedStateHandle,
    val store: AppStore,
    val nftApi: NftApi,
    val editRepository: DorneRelDependencies,
    val postsApi: PostApi,
    val pagingInvalidator: FeedMediatorSet,
) : ViewModel(), NftTitleStore, NftDescriptionStore, DorneRelUiStore {

    val titleState = NftTitleState()
    val descriptionState = NftDescriptionState()

    val price = PricingViewModel(store, nftApi)

    // Row of the folder currently selected in the draft, with its cover asset if known
    val pricingTiers = asLiveData(store).map { state ->
        state.draftsState.selectedFolderUUID?.let { folderId ->
            state.appData.folders[folderId]?.let { folder ->
                FolderRowUiModel(folder, folder.cover?.uuid?.let { id -> state.fallbackAssets[id] })
            }
        }
    }

    /**
     * The saved state must hold "postId"; if it is missing, `!!` throws while the view model is
     * being built.
     */
    val postId = EntityId.PostId(savedStateHandle.get<String>("postId")!!)

    /**
     * Read once at construction, so the post must already be in the store; later store changes to
     * it are not reflected here.
     */
    val post: UiPost = store.state.appData.posts[postId]!!

    val loadingFlag = MutableLiveData<Boolean>()

    /** Set while the edited NFT is being saved. */
    val isSaving = MutableLiveData(false)

    /** Fires when the screen asks to close. */
    val dismissEvent = MutableLiveData<Any>()

    val loadingState: LiveData<Boolean> = loadingFlag

    val galleryPostRelationState = asLiveData(store).map { state ->
        state.nftsState.giftingEnabled == true
    }

    val hasGifts = MutableLiveData<Boolean>(false)

    val editableFlag = asLiveData(store).map { state ->
        state.draftsState.giftSettings
    }

    val visibleFlag = asLiveData(store).map { state ->
        state.nftsState.flagScheduleEnabled == true
    }

    val hasEarlyAccess = MutableLiveData<Boolean>(false)

    val postLink = asLiveData(store).map { state ->
        state.draftsState.scheduleSettings
    }

    /**
     * Has no value until the title or the price emits; after that, each emission from either
     * source recomputes it.
     */
    val canSave = MediatorLiveData<Boolean>().apply {
        addSource(titleState.title) { updateCanSave() }
        addSource(price.priceLiveData) { updateCanSave() }
    }

    init {
        // Initializers run in declaration order, so `post` and `price` already exist here; the
        // minting options and chain must be non-null, or `!!` throws.
        post.nftMintingOptions!!.chain!!.also(price.stateData::setValue)
    }

    val postIdInput = MutableLiveData(postId)

    /**
     * Each `postIdInput` emission starts a load for `postId`. The mapping below runs its side
     * effects only while the result is observed, and it passes `result` on unchanged.
     */
    val screenState =
        postIdInput.switchMap {
                editRepository.getDorneRelScreenContinuation(postId)
            }.map { result ->
            val screen = (result as? Resource.Fetched<*>)?.data as PublicDorneRelScreenPublic?
            if (screen != null) {
                // This block runs only when the result is `Resource.Fetched` with non-null screen
                // data; loading and error results skip it.
                val mintingOptions = post.nftMintingOptions!!
                titleState.setTitle(mintingOptions.title ?: "")
                descriptionState.setDescription(mintingOptions.description ?: "")
                val currency = mintingOptions.currency
                price.setName(
                    if (mintingOptions.price != null && currency != null) {
                        val nftPrice: Long = mintingOptions.price!!
                        when (currency) {
                            Currency2.USD -> LanroLio.formatCents(nftPrice)
                            // The stored value is divided by 1_000_000_000 before formatting, so
                            // 1_500_000_000 becomes 1.5.
                            Currency2.ETH -> LanroLio.ethFractionFormat.format(nftPrice.toDouble() / 1_000_000_000)
                        }
                    } else {
                        ""
                    }
                )
                // Gift receivers without a profile UUID are dropped.
                val giftState = NftGiftSettings(
                    screen.gifts.orEmpty().mapNotNull { receiver -> receiver.profileUUID }
                )
                hasGifts.value = giftState.receivers.isNotEmpty()
                val earlyAccess = screen.earlyAccess.orEmpty()
                val saleStartTime = post.nftMintingOptions?.saleStartTime
                // The discount comes only from the first early-access entry and is rounded, so
                // 12.6 becomes "13"; with no entries it is "".
                val scheduleState = NftScheduleSettings(
                    saleStartTime?.toLocalTime(),
                    saleStartTime?.toLocalDate(),
                    earlyAccess.firstOrNull()?.discountPercentage?.roundToInt()?.toString() ?: "",
                    earlyAccess.mapNotNull { it.profileUUID },
                )
                // Without early-access profiles, only a sale start in the future counts
                hasEarlyAccess.value = if (scheduleState.earlyAccess.isEmpty()) {
                    // If no endpoint or date-time can be built, the result is false.
                    scheduleState.toEndpoint()?.toOffsetDateTime()?.isAfter(DateTime.now()) == true
                } else {
                    true
                }
                // All three actions go to the store as one sequence: folder selection, schedule
                // form state, then gift state.
                store.dispatch(
                    ActionSequence(
                        listOf<BaseAction>(
                            SelectFolderAction(post.links.folderId?.asString),
                            ApplyFormStateAction(scheduleState),
                            StoreReducer(giftState)
                        )
                    )
                )
            }
            result
        }

    /**
     * Saving needs a title and a price text that are both non-null and non-empty.
     */
    fun updateCanSave() {
        canSave.value = !titleState.title.value.isNullOrEmpty() && !price.priceLiveData.value.isNullOrEmpty()
    }

    /**
     * Exposes the price text, while the description holder is exposed as `description2`.
     */
    override val description: LiveData<String> get() = price.priceLiveData

    override val title: LiveData<String> get() = titleState.title

    /**
     * Backed by the pricing holder's total.
     */
    override val mintTimestamp: LiveData<Long> get() = price.totalLiveData

    override fun setDescription(newNftDescription: String) = descriptionState.setDescription(newNftDescription)

    override fun refresh() {
        price.refresh()
    }

    override val description2: LiveData<String> get() = descriptionState.description

    override fun setName(newPrice: String) = price.setName(newPrice)

    override fun setTitle(newTitle: String) = titleState.setTitle(newTitle)

    override val pricingTier: LiveData<Resource<PricingTierResponse>> get() = price.tiersLiveData
}
