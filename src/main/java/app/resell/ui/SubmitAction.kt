/*
 * A top-bar action whose enabled state comes from two sources: the view model's price check and
 * the caller's sending flag.
 */
package app.resell.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import app.ui.toolbar.TopBarClickableCaption
import com.welnenia.ui.nftResell.NftResellViewModel

/** The top bar's "List": lists the edition at the typed price; off without a price and while sending. */
@Composable
fun SubmitAction(model: NftResellViewModel, isSubmitting: Boolean) {
    // Until the LiveData emits, the price counts as invalid, so the caption starts out disabled.
    val priceValid by model.priceValid.observeAsState(false)
    Box {
        // Both conditions must hold, so the caption cannot be tapped while a listing is being
        // sent, even with a valid price.
        TopBarClickableCaption("List", Alignment.CenterEnd, enabled = priceValid && !isSubmitting, onClick = OnListCtaClickedRef(model))
    }
}
