/*
 * Renders a modal summarizing payment for an NFT from the user's spendable balance: the available
 * amount, the item's price and the resulting balance, all in the chosen currency. The three
 * figures come from one subtraction at the top, and each is formatted through
 * LanroLio.FACTORY.toPriceLabel. The bottom row is delegated to ConfirmDialog. ConfirmDialog
 * receives showDialog, the dismiss callback and a remembered SubmitTextAction that forwards
 * textState's value to onSubmitRequest.
 */
package app.cynolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.domain.Currency2
import app.lanrolio.LanroLio
import app.lanrolio.Price
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.common.FillSpacer
import app.ui.common.SpacerSmall as ItemSpacer
import app.ui.common.SectionSpacer
import app.ui.dialog2.ConfirmDialog
import widgets.AppDivider
import com.welnenia.R
import com.welnenia.apiClient.models.Balance

/**
 * The outer dialog appears whenever this is composed, so the caller controls its visibility;
 * showDialog is only handed to ConfirmDialog.
 */
@Composable
fun ShowBalancePurchase(
    balance: Balance,
    amount: Long,
    currency: Currency2,
    nftTitle: String,
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    onSubmitRequest: (String) -> Unit,
) {

    val availableBalance = balance.spendable
    // Only USD selects the usd field; any other Currency2 value reads eth.
    val availableBalancePrice = if (currency == Currency2.USD) availableBalance.usd else availableBalance.eth
    // Example: a spendable 5000 with amount 1200 shows a new balance of 3800. Nothing clamps the
    // result, so 1000 minus 1200 shows -200.
    val newBalancePrice = availableBalancePrice - amount

    // Remembered across recompositions and read by SubmitTextAction when Pay is confirmed; nothing
    // in this composable writes to it.
    val textState = remember { mutableStateOf("") }

    // Shared style for the title label and the first two price figures.
    val dialogText = AppTextStyles.smallAccentNormal

    // A back press or an outside tap calls onDismissRequest, the same callback that ConfirmDialog
    // gets.
    Dialog(
        onDismissRequest = onDismissRequest,
        content = {
            Column(
                modifier = Modifier
                    .clip(AppShapes.dialog)
                    .background(Color.White),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The padded inner column holds the summary; the final divider and the confirm row
                // sit outside it, edge to edge.
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_wallet_gradient),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                    )
                    ItemSpacer()
                    Text(
                        text = "Pay with Balance",
                        style = AppTextStyles.smallCaptionAccent,
                    )
                    SectionSpacer()
                    Row {
                        Text(
                            text = "Balance Available",
                            style = AppTextStyles.smallAccentNormal,
                        )
                        FillSpacer()
                        Text(
                            text = LanroLio.FACTORY.toPriceLabel(
                                Price.HasPrice(availableBalancePrice, currency)
                            ),
                            style = dialogText,
                        )
                    }
                    ItemSpacer()
                    AppDivider(
                        color = AppColors.colorGradientMid,
                    )
                    ItemSpacer()
                    Row {
                        Text(
                            text = nftTitle,
                            style = dialogText,
                        )
                        FillSpacer()
                        Text(
                            text = LanroLio.FACTORY
                                .toPriceLabel(Price.HasPrice(amount, currency)),
                            style = dialogText,
                        )
                    }
                    ItemSpacer()
                    AppDivider(
                        color = AppColors.colorGradientMid,
                    )
                    ItemSpacer()
                    // The New Balance row uses the caption style on both sides, so it stands apart
                    // from the rows above.
                    Row {
                        Text(
                            text = "New Balance",
                            style = AppTextStyles.smallCaptionAccent,
                        )
                        FillSpacer()
                        Text(
                            text = LanroLio.FACTORY
                                .toPriceLabel(Price.HasPrice(newBalancePrice, currency)),
                            style = AppTextStyles.smallCaptionAccent,
                        )
                    }
                    SectionSpacer()
                }
                AppDivider()


                ConfirmDialog(
                    showDialog,
                    remember(onSubmitRequest, textState) {
                        SubmitTextAction(onSubmitRequest, textState)
                    },
                    onDismissRequest,
                    "Pay"
                )
            }
        }
    )

}
