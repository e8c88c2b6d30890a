/*
 * Holds the content lambda that LoginScreen passes into the e-mail sign-up Button. It lays out the
 * ic_email icon pinned to the start edge and a centred label across the full button width.
 */
package app.ui.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import com.welnenia.R

object LoginPreviews {
    // Content of the e-mail sign-up button
    val previewContent: @Composable RowScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth(1f)) {
            // The icon is aligned to the start with a 16dp inset while the text is centred over
            // the whole Box, so the label stays centred whatever the icon's width.
            Icon(
                painter = painterResource(id = R.drawable.ic_email),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(PaddingValues(start = 16.dp)),
                tint = Color.White
            )
            // The label uses the medium font size at semi-bold weight, heavier than the small,
            // normal-weight text elsewhere on the login screen.
            Text(
                text = stringResource(id = R.string.generalLogin_signUpWithEmail),
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = Color.White,
                    fontSize = FontSize.m.size,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = ProximaNovaFonts.fontFamily
                )
            )
        }
    }
}
