/*
 * Collects reusable Compose slot lambdas for a purchase screen: a top bar with a back button,
 * empty placeholders for the empty, error and background slots, preview content for the background
 * and profile slots, rounded-border collect buttons, and a link row with text, a typography sample
 * and an icon. Each value is a stored lambda, so a caller passes it into a layout that supplies
 * the matching receiver scope, such as BoxScope or RowScope.
 */
package app.cynolor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.miviza.MiviZaPreview
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.TypographySamples
import app.ui.toolbar.BackButton
import com.welnenia.R

object PurchaseComposables {

    val topBarContent: @Composable () -> Unit = {
        Box(modifier = Modifier) {
            BackButton()
        }
    }

    val emptyContent: @Composable () -> Unit = {}

    val errorContent: @Composable () -> Unit = {}

    /**
     * The parameter type is Nothing, which has no values, so this slot can be declared but never
     * invoked.
     */
    val backgroundContent: @Composable (Nothing) -> Unit = {}

    val purchaseBackground: @Composable BoxScope.() -> Unit = {
        MiviZaPreview.preview()
    }

    val collectButton: @Composable BoxScope.() -> Unit = {
        Row(modifier = Modifier) {
            buttonRoundedBorder("Collect", R.drawable.ic_lock, AppColors.colorGrey, AppColors.colorGrey)
        }
    }

    val profileButton: @Composable BoxScope.() -> Unit = {
        MiviZaPreview.preview()
    }

    /**
     * Modifier.align is available only inside BoxScope, which is why this slot needs a Box
     * receiver.
     */
    val otherInfoRow: @Composable BoxScope.() -> Unit = {
        Row(modifier = Modifier.align(Alignment.Center)) {
            buttonRoundedBorder("Collect", R.drawable.ic_diamond_gradient, AppColors.colorPink)
        }
    }

    val lockedContent: @Composable RowScope.() -> Unit = {
        Text("Open Link", style = AppTextStyles.smallAccentNormal)

        TypographySamples.Mini()

        Icon(
            painterResource(R.drawable.ic_link),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.colorDeepGreen,
        )
    }
}
