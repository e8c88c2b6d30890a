/*
 * Builds the text and icon buttons that sit inside a top bar's Box, each pinned to the box's start
 * or end edge through Modifier.align, which is why every function needs a BoxScope receiver.
 * NavigationIcon clears the current selection by sending ClearSelectionAction through the
 * dispatcher taken from a composition local. The caption buttons all delegate to
 * TopBarClickableCaption and differ only in label, side, colour and whether they can be disabled.
 */
package app.ui.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.state2.ClearSelectionAction
import app.state2.Locals
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import com.welnenia.R

@Composable
fun BoxScope.NavigationIcon() {
    // The dispatcher is read here, during composition, because CompositionLocal.current cannot be
    // read inside the click lambda, which runs outside composition.
    val dispatcher = Locals.DispatcherLocal.current
    IconButton(
        onClick={ dispatcher.dispatch(ClearSelectionAction.instance) },
        modifier = Modifier.align(Alignment.CenterStart)
    ) {
        // The icon is fixed at 24 dp, centred inside the IconButton's larger touch target, and
        // always tinted white whatever the bar's colour.
        Icon(
            painter = painterResource(R.drawable.ic_back_on_white),
            modifier = Modifier.size(24.dp).align(Alignment.Center),
            contentDescription = null,
            tint = Color.White,
        )
    }
}

@Composable
fun BoxScope.Cancel(color: Color = Color.White, onClick: () -> Unit) {
    TopBarClickableCaption("Cancel",
        Alignment.CenterStart,
        color,
        onClick = onClick
    )
}

@Composable
fun BoxScope.NextButton(enabled: Boolean = true, onClick: () -> Unit) {
    TopBarClickableCaption("Next",
        Alignment.CenterEnd,
        enabled = enabled,
        onClick = onClick
    )
}

@Composable
fun BoxScope.OkButton(onClick: () -> Unit) {
    TopBarClickableCaption("OK",
        Alignment.CenterEnd,
        onClick = onClick
    )
}

@Composable
fun BoxScope.DoneButton(onClick: () -> Unit) {
    TopBarClickableCaption("Done",
        Alignment.CenterEnd,
        onClick = onClick
    )
}

@Composable
fun BoxScope.PublishButton(onClick: () -> Unit) {
    TopBarClickableCaption("Publish",
        Alignment.CenterEnd,
        Color.White,
        onClick = onClick
    )
}

/**
 * Because color comes after onClick and is not a function type, callers cannot pass onClick as a
 * trailing lambda and must pass it by position or by name.
 */
@Composable
fun BoxScope.Save(enabled: Boolean = true, onClick: () -> Unit, color: Color = Color.White) {
    TopBarClickableCaption("Save",
        Alignment.CenterEnd,
        color, enabled,
        onClick
    )
}

@Composable
fun BoxScope.DefaultSaveButton(onClick: () -> Unit) {
    TopBarClickableCaption("Save",
        Alignment.CenterEnd,
        AppColors.colorDeepGreen,
        onClick = onClick
    )
}

/**
 * Shared renderer: bold text at FontSize.s, aligned in the box, and clickable only when enabled.
 */
@Composable
fun BoxScope.TopBarClickableCaption(
    text: String,
    alignment: Alignment,
    color: Color = Color.White,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // disabled captions are drawn at half opacity
    val c = if (enabled) color else color.copy(alpha = 0.5f)
    val textStyle = TextStyle(
        color = c,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.Bold,
        fontFamily = ProximaNovaFonts.proximaNovaFamily
    )
    // Modifier order matters: padding is applied after clickable, so the 16 dp padding lies inside
    // the tappable area and enlarges the touch target.
    var modifier = Modifier.align(alignment)
    // When disabled, no clickable modifier is added at all, so taps do nothing and no ripple
    // shows; the half-alpha colour is the only cue.
    if(enabled) {
        // This remember sits inside the if, so the source is dropped when enabled turns false and
        // a new one is created when it turns true again.
        val source = remember { MutableInteractionSource() }
        modifier = modifier.clickable(
            interactionSource = source,
            indication = ripple(bounded = false),
            onClick = onClick
        )
    }
    Text(
        text=text,
        style=textStyle,
        modifier=modifier.padding(16.dp),
    )
}
