/*
 * Renders the current tags as clickable chips, followed by a single-line text field for typing new
 * tags. Clicking a chip passes its tag to onRemove. Each edit in the field passes the new text to
 * onAdd. Releasing delete in the field dispatches removal of the last tag through tagSource. No
 * container wraps the chips and the field, so they are laid out by whatever layout the caller
 * places this in.
 */
package app.createpost

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.state2.Action
import app.state2.ActionDispatcher as Dispatcher
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import com.welnenia.R

@Composable
fun TagInputField(
    tags: List<String>,
    inputText: String,
    onAdd: (String) -> Unit,
    onRemove: (String) -> Unit,
    tagSource: Dispatcher<Action, Action>
) {
    val modifier = Modifier
    tags.forEach {
        // Remember is keyed on onRemove and the tag, so the same TagClickAction is reused across
        // recompositions until either of them changes.
        val onClick = remember(onRemove, it) { TagClickAction(onRemove, it) }
        // Clip comes before background so the fill is drawn as a pill. Clickable comes before
        // padding so the padded area also responds to taps.
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .background(AppColors.ChipBackground)
                .heightIn(min = 32.dp)
                .clickable(onClick = onClick)
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A long tag is cut to one line and ends with an ellipsis rather than widening the
            // chip.
            Text(
                text = it,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color.White,
                    fontSize = FontSize.xs.sizeSp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = ProximaNovaFonts.proximaNovaFamily
                )
            )
            Spacer(Modifier.width(4.dp))
            // The close icon has no content description, so the chip's text is all that
            // accessibility services read.
            Icon(
                painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.size(8.dp),
                tint = Color.White
            )
        }
    }
    val style = TextStyle(
        color = Color.White,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.Normal,
        fontFamily = ProximaNovaFonts.proximaNovaFamily
    )
    val singleLine = true
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
    )

    // onValueChange gives onAdd the field's whole new text on every edit, so onAdd also sees
    // partial input that is not yet a finished tag.
    BasicTextField(
        value = inputText,
        onValueChange = remember(onAdd) { StringCallback(onAdd) },
        modifier = modifier
            .heightIn(min = 32.dp)
            .onKeyEvent(BackspaceKeyHandler(tags, tagSource)),
        singleLine = singleLine,
        textStyle = style,
        keyboardOptions = keyboardOptions,
        decorationBox = { innerTextField ->
            TagInputPlaceholder(text = inputText, innerTextField = innerTextField)
        }
    )
}
