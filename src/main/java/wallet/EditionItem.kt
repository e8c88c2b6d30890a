/*
 * Full-width clickable row for one edition, with its label taking the remaining width. A check
 * icon marks the row whose uuid matches the selected edition. The caller owns the selection: it
 * passes the current one in and receives taps through onSelected.
 */
package wallet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.state2.UiNft
import app.ui.common.AppColors
import app.ui.common.AppTypography

/** One owned edition in the blockchain-link picker; a tap selects it, the selected one is checked. */
@Composable
fun EditionItem(edition: UiNft, selectedEdition: UiNft?, onSelected: (UiNft) -> Unit) {
    // clickable comes before padding, so the padded area also takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelected(edition) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Edition #${edition.edition}", Modifier.weight(1f), style = AppTypography.body)
        // Matching on uuid keeps the check when the selected edition is a different object for the
        // same NFT; a null selection checks no row.
        if (selectedEdition?.uuid == edition.uuid) {
            Icon(Icons.Default.Check, contentDescription = null, tint = AppColors.primary)
        }
    }
}
