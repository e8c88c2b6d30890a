/*
 * Builds modal alert dialogs in Compose. infoAlert and confirmAlert both hand their buttons to
 * alertDialogFrame as its content lambda. The frame draws a fixed-width white column with a padded
 * title and message, then a divider, then those buttons. dialogButton draws each button as a
 * clickable box at least 48dp tall with its text centered.
 */
package ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.common.AppTextStyles
import app.ui.common.DialogDefaults
import app.ui.common.TypographySamples

@Composable
fun infoAlert(
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
) {
    // The single Okay button spans the full width and only calls onDismissRequest.
    alertDialogFrame(onDismissRequest, title, message) {
        dialogButton("Okay", AppTextStyles.mediumAccent, onDismissRequest, Modifier.fillMaxWidth())
    }
}

/**
 * Creates an Alert dialog for confirm actions.
 */
@Composable
fun confirmAlert(
    positiveText: String,
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
) {
    alertDialogFrame(onDismissRequest, title, message) {
        // The row is as tall as its buttons, so the separator between them spans that height.
        Row(Modifier.height(IntrinsicSize.Min)) {
            // Cancel reuses onDismissRequest, so it acts the same as dismissing from outside.
            dialogButton("Cancel", AppTextStyles.mediumHighlight, onDismissRequest, Modifier.weight(1.0f, true))
            VerticalDivider()
            // onPositiveClick is not followed by onDismissRequest, so closing the dialog after it
            // is left to that callback; equal weights split the row in half.
            dialogButton(positiveText, AppTextStyles.mediumAccent, onPositiveClick, Modifier.weight(1.0f, true))
        }
    }
}

@Composable
fun alertDialogFrame(
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The dialog stays up while this is composed; onDismissRequest only notifies the caller.
    Dialog(onDismissRequest) {
        Column(
            modifier = Modifier.width(DialogDefaults.container).background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Inner column holding the title and the message.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TypographySamples.Subtitle()
                Text(title, style = AppTextStyles.smallAccentNormal)
                TypographySamples.Headline()
                Text(message, style = AppTextStyles.smallFadedNormal)
                TypographySamples.Headline()
            }
            Divider()
            // content runs in the outer ColumnScope below the divider, so it can use Column
            // modifiers such as weight.
            content()
        }
    }
}

@Composable
fun dialogButton(
    text: String,
    textStyle: TextStyle,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // clickable comes after the caller's size modifiers and heightIn, so the whole box, at least
    // 48dp tall, is the touch area.
    Box(
        modifier = modifier.heightIn(min = 48.dp).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The padding sits inside the clickable box, so taps on it still trigger onClick.
        Text(text, Modifier.padding(16.dp), style = textStyle)
    }
}
