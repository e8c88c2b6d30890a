/*
 * Provides shared building blocks for the login screen: a tappable text button that sends an
 * Action through the dispatcher from Locals, a logo-and-title header, and a common button height.
 * Both composables extend ColumnScope, so they can only be called inside a Column.
 */
package app.ui.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.state2.Action
import app.state2.Locals
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import com.welnenia.R

/**
 * Renders centred white text in a rounded box at least 40dp tall, and tapping anywhere in the box
 * dispatches the given action unchanged.
 */
@Composable
fun ColumnScope.TextActionButton(text: AnnotatedString, action: Action) {
    val dispatcher = Locals.DispatcherLocal.current

    // Clip comes before clickable so the touch ripple stays inside the rounded corners. Padding
    // comes after clickable so the padded area can also be tapped.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .heightIn(min = 40.dp)
            .clickable { dispatcher.dispatch(action) }
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = FontSize.s.size,
                fontWeight = FontWeight.Normal,
                fontFamily = ProximaNovaFonts.fontFamily
            )
        )
    }
}

@Composable
fun ColumnScope.LogoHeader() {
    Spacer(Modifier.height(128.dp))

    Icon(
        painter = painterResource(id = R.drawable.ic_logo),
        contentDescription = null,
        tint = Color.White
    )

    Spacer(Modifier.height(16.dp))

    // The title height is 44sp converted to dp at the current density, so it follows the font
    // scale: 44dp at scale 1.0 and 57.2dp at 1.3.
    Text(
        text = stringResource(id = R.string.welnenia),
        modifier = Modifier.height(with(LocalDensity.current) { 44.sp.toDp() }),
        style = TextStyle(
            color = Color.White,
            fontSize = FontSize.xl.size,
            fontWeight = FontWeight.SemiBold,
            fontFamily = ProximaNovaFonts.fontFamily
        )
    )

    Spacer(Modifier.height(16.dp))
}

/**
 * Minimum height shared by login buttons, applied to the sign-up button in LoginScreen.
 */
val buttonSize = 56.dp
