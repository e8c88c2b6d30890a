/*
 * Holds reusable composable content lambdas for share-screen buttons and headers, so callers can
 * pass them as slot content. Each is a val created once with the object, so the same instance is
 * reused across recompositions. None of the icons sets a content description. The copy icon, the
 * share card icon and the Share Profile text are tinted deep green.
 */
package app.sharecard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import app.ui.widgets.ShareProfileHeader
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import com.welnenia.R

object ShareComposables {
    /**
     * Needs a RowScope receiver, so it must be placed in a row such as a button's content. The
     * text has an unspecified colour, so it takes the surrounding content colour, and the icon,
     * with an unspecified tint, is drawn untinted.
     */
    val saveImageButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Save Image",
            style = TextStyle(
                color = Color.Unspecified,
                fontSize = FontSize.s.sizeSp,
                fontWeight = FontWeight.Bold,
                fontFamily = ProximaNovaFonts.proximaNovaFamily
            ),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            painter = painterResource(R.drawable.ic_download),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }

    val copyIconButtonLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_copy),
            contentDescription = null,
            tint = AppColors.colorDeepGreen,
        )
    }

    /**
     * Centres the profile header inside a Box.
     */
    val profileHeaderLambda: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            ShareProfileHeader()
        }
    }

    val shareCardIconButtonLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_share_card_action),
            contentDescription = null,
            tint = AppColors.colorDeepGreen,
        )
    }

    /**
     * Uses the m font size, one step up from the s size used by Save Image.
     */
    val shareProfileButtonLambda: @Composable () -> Unit = {
        Text(
            text = "Share Profile",
            style = TextStyle(
                color = AppColors.colorDeepGreen,
                fontSize = FontSize.m.sizeSp,
                fontWeight = FontWeight.Bold,
                fontFamily = ProximaNovaFonts.proximaNovaFamily
            ),
        )
    }
}
