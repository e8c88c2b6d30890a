/*
 * Shows a Compose dialog that lets the user mute a chat, and turns the chosen option into an API
 * input. MuteDialog shows a bell icon, a title and a description from describeMuteType, then a row
 * of two equal action cells whose labels and callbacks depend on the MuteMode. A chosen option
 * leaves through onSubmitRequest as a SubmitMode, which toChatInput turns into a ChatInput
 * carrying a mute_mode string. The dialog holds no state of its own: the caller owns isLoading and
 * must stop showing the dialog after dismissal or submission.
 */
package app.chat.mute

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.welnenia.R
import com.welnenia.apiClient.models.ChatInput

/**
 * While isLoading is true, both actions are replaced by a single spinner, so no option can be
 * submitted again while a request is pending.
 */
@Composable
fun MuteDialog(
    isLoading: Boolean,
    type: MuteMode,
    onDismissRequest: () -> Unit,
    onSubmitRequest: (SubmitMode) -> Unit
) {
    // Dialog calls onDismissRequest on a back press or an outside tap, which is the same callback
    // the creator's Cancel cell uses.
    Dialog(onDismissRequest = onDismissRequest) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_bell_gradient),
                    contentDescription = null
                )
                Text(text = "Mute", textAlign = TextAlign.Center)
                Text(text = type.describeMuteType(), textAlign = TextAlign.Center)
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                // Each action cell takes an equal share of the row
                val cellModifier = Modifier.height(72.dp).weight(1f)
                when {
                    // The spinner Box is the only weighted child in the row, so it fills the whole
                    // row width.
                    isLoading -> {
                        Box(modifier = cellModifier, contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                    else -> {
                        // Left cell: for collectors it submits Complete ("Mute Everyone"); for
                        // creators it only dismisses and submits nothing.
                        when (type) {
                            MuteMode.ForCollector ->
                                Box(
                                    modifier = cellModifier.clickable { onSubmitRequest(SubmitMode.Complete) },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text("Mute Everyone")
                                }
                            MuteMode.ForCreator ->
                                Box(
                                    modifier = cellModifier.clickable(onClick = onDismissRequest),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text("Cancel")
                                }
                        }
                        // Right cell: ForCollector sends ExceptCreator and ForCreator sends
                        // Complete, so both modes can produce Complete but only collectors can
                        // reach ExceptCreator.
                        when (type) {
                            MuteMode.ForCollector ->
                                Box(
                                    modifier = cellModifier.clickable { onSubmitRequest(SubmitMode.ExceptCreator) },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text("Mute Collectors")
                                }
                            MuteMode.ForCreator ->
                                Box(
                                    modifier = cellModifier.clickable { onSubmitRequest(SubmitMode.Complete) },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text("Mute Club")
                                }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A null receiver gives a null muteMode; for example, SubmitMode.ExceptCreator gives muteMode
 * "except_creator". In every case, fields is the same single entry.
 */
fun SubmitMode?.toChatInput(): ChatInput = ChatInput(
    muteMode = when (this) {
        SubmitMode.Complete -> "complete"
        SubmitMode.ExceptCreator -> "except_creator"
        null -> null
    },
    fields = listOf("mute_mode")

)

/**
 * The when covers both MuteMode values and supplies the body text shown under the dialog title.
 */
fun MuteMode.describeMuteType(): String {
    return when (this) {
        MuteMode.ForCollector -> "Mute collectors will mute everyone but the creator of this club. Mute everyone will mute the whole club."
        MuteMode.ForCreator -> "Stop receiving notifications for messages received in your club."
    }
}
