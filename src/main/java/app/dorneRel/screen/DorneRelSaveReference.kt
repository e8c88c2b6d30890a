/*
 * Collects the edit form's title, price, description, sale start, early-access and gift values
 * from the view model and turns them into minting-option input. That input is wrapped in a
 * DorneRelCommand, and a save is launched on the main dispatcher. The save goes through
 * SaveDorneRelSuspend, which collects SaveDorneRelRequest's emissions with SaveStateCollector.
 */
package app.dorneRel.screen

import androidx.lifecycle.viewModelScope
import app.price.formatPrice
import com.welnenia.apiClient.models.EarlyAccessInput
import com.welnenia.apiClient.models.GiftInput
import com.welnenia.apiClient.models.Post
import com.welnenia.apiClient.notGenerated.DorneRelCommand
import com.welnenia.apiClient.notGenerated.NftMintingOptionsInput
import com.welnenia.ui.dorneRel.DorneRelViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

/**
 * Reference to the view model's save: builds the edit command from the form and sends it.
 */
class DorneRelSaveReference(
    private val receiver: DorneRelViewModel,
) : () -> Unit {
    override fun invoke() {
        val viewModel = receiver
        val postId = viewModel.postId.uuid
        val pricingTiers = viewModel.pricingTiers.value
        val folderUUID = pricingTiers?.folderPublic?.uuid
        val title = viewModel.title.value
        // A null price stays null through scaling. With a delimiter of 100, an entered 1.25 would
        // become 125.
        val nftPrice = viewModel.price.priceLiveData.value
        // The entered price is scaled by the currency's delimiter before rounding.
        val priceFormatted = nftPrice?.toDouble()?.let {
            (it * viewModel.post.nftMintingOptions!!.currency!!.delimiter).roundToLong()
        }
        // nftMintingOptions and its currency must be non-null here, or the !! throws even when the
        // price itself is null.
        val portion = formatPrice(priceFormatted, viewModel.post.nftMintingOptions!!.currency!!)
        // With early access on, the sale start comes from the schedule held in postLink, and a
        // missing schedule gives null; otherwise the post's current sale start is kept.
        val saleStartTime = if (viewModel.hasEarlyAccess.value == true) {
            viewModel.postLink.value?.toEndpoint()?.toOffsetDateTime()
        } else {
            viewModel.post.nftMintingOptions?.saleStartTime
        }

        val description = viewModel.description2.value
        // Each early-access id becomes one record sharing the same discount; a discount string
        // that is not a number gives a null discount instead of failing.
        val earlyAccessRecordsInput = if (viewModel.hasEarlyAccess.value == true) {
            viewModel.postLink.value?.let { schedule ->
                schedule.earlyAccess.map { id ->
                    EarlyAccessInput(id, postId, schedule.discountString.toFloatOrNull())
                }
            }
        } else {
            null
        }

        // Each gift receiver becomes its own record.
        val giftsRecordsInput = if (viewModel.hasGifts.value == true) {
            // A missing flag value or receiver list gives null, the same as when gifts are off.
            viewModel.editableFlag.value?.receivers?.map { asset ->
                GiftInput(null, asset, postId)
            }
        } else {
            null
        }

        // All six fields are listed as set whichever toggles are on, so null early-access or gift
        // values are marked as set too.
        val setFields = listOf(
            NftMintingOptionsInput.FieldName.title,
            NftMintingOptionsInput.FieldName.price,
            NftMintingOptionsInput.FieldName.description,
            NftMintingOptionsInput.FieldName.saleStartTime,
            NftMintingOptionsInput.FieldName.earlyAccess,
            NftMintingOptionsInput.FieldName.gifts,
        )

        val input = NftMintingOptionsInput(
            title,
            portion,
            saleStartTime,
            description,
            earlyAccessRecordsInput,
            giftsRecordsInput,
            setFields,
        )
        // The command carries the public folder's uuid, which may be null, and names folderUUID
        // and nftMintingOptions as its sparse fields.
        val saleCommand = DorneRelCommand(
            input,
            folderUUID,
            listOf(Post.SparseField.folderUUID, Post.SparseField.nftMintingOptions),
        )
        // The bound run method is the coroutine body, so the scope it receives is the launched
        // coroutine's own.
        viewModel.viewModelScope.launch(
            Dispatchers.Main,
            block = SaveDorneRelSuspend(viewModel, saleCommand)::run,
        )
    }
}
