/*
 * Holds reusable composable content for the profile screen: three white icons, a divider,
 * full-name and bio text, and a website button. Each value is a lambda stored once in the object,
 * so callers pass it as a slot instead of calling a function. The text lambdas take plain non-null
 * strings.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.common.AppColors
import app.ui.common.AppTypography
import app.ui.common.appFontFamily
import arrow.core.Either
import com.welnenia.R

object ProfileComposables {

    /**
     * The icon is decorative, since contentDescription is null and accessibility services skip it;
     * the wallet and settings icons below follow the same pattern.
     */
    val feedbackIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_feedback),
            contentDescription = null,
            tint = Color.White
        )
    }

    val walletIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_wallet),
            contentDescription = null,
            tint = Color.White
        )
    }

    val settingsIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_settings),
            contentDescription = null,
            tint = Color.White
        )
    }

    /**
     * Runs in a LazyItemScope, so it is emitted as part of a lazy list item: a 24dp gap, then a
     * 1dp grey line. Padding comes before background, so the 16dp insets apply first and the grey
     * fills only the inner width.
     */
    val dividerContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(24.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 16.dp)
                .background(AppColors.colorLightGrey)
        )
    }

    /**
     * Title-sized bold text shown after a 16dp gap, with the string used exactly as given.
     */
    val fullNameContent: @Composable (String) -> Unit = { safeFullName ->
        Spacer(Modifier.size(16.dp))
        Text(
            safeFullName,
            style = TextStyle(
                color = AppColors.textColor,
                fontSize = AppTypography.title.fontSize,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                fontFamily = appFontFamily
            )
        )
    }

    /**
     * Body-sized text with a fixed 21sp line height, so multi-line bios keep even spacing.
     */
    val bioContent: @Composable (String) -> Unit = { safeBio ->
        Spacer(Modifier.size(16.dp))
        Text(
            safeBio,
            style = TextStyle(
                color = AppColors.textColor,
                fontSize = AppTypography.body.fontSize,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
                fontFamily = appFontFamily,
                lineHeight = 21.sp
            )
        )
    }

    /**
     * Reads LocalContext inside the lambda because composition locals can only be read during
     * composition. The button gets half the available width and the alternate gradient brush
     * wrapped in Either.Right.
     */
    val websiteRowContent: @Composable (String) -> Unit = { safeWebsite ->
        Spacer(Modifier.size(16.dp))
        val activity = LocalContext.current

        ActionButton(
            "Visit website",
            OpenWebsiteAction(safeWebsite, activity),
            Either.Right(AppColors.gradientBrushAlt),
            null,
            Color.White,
            Modifier.fillMaxWidth(0.5f)
        )
    }
}
