/*
 * Lays a clickable layer over a pre-req card that passes taps to an ItemClickHandler built from
 * the option and the dispatcher, and it may add a status icon at the end.
 */
package app.cynolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.lazylist.SelectionOption
import app.state2.Action
import app.state2.ActionDispatcher
import com.welnenia.R

/**
 * Overlay of a pre-req card (ItemRuleRow's Box): a clickable box that fills the card and opens
 * what the option names, plus a trailing icon whenever checked is not null (true the lock, false
 * the green checkbox).
 */
@Composable
fun BoxScope.SelectionOptionCheckbox(
    item: SelectionOption,
    dispatcher: ActionDispatcher<Action, Action>,
    checked: Boolean?,
) {
    // matchParentSize takes the card's size without changing it; a fresh ItemClickHandler is built
    // and invoked on each click.
    Box(Modifier.matchParentSize().clickable { ItemClickHandler(item, dispatcher)() }) {
        // A null value draws no icon, which gives three looks: nothing, the lock, or the checkbox.
        if (checked != null) {
            Image(
                painterResource(if (checked) R.drawable.ic_lock else R.drawable.ic_white_checkbox_in_green_circle),
                null,
                Modifier.padding(8.dp).align(Alignment.CenterEnd).size(24.dp),
            )
        }
    }
}
