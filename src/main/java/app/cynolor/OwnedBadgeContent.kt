/*
 * Draws a full-screen overlay announcing that the item is owned by the user, composed only while
 * visible is true. Tapping anywhere on it runs HideOwnedBadgeAction, which writes false into
 * ownedFlag; the caller decides how that flag feeds back into visible. The item name shown under
 * the heading comes from the wrapped UI model.
 */
package app.cynolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors2
import app.ui.common.AppTextStyles
import app.ui.common.FillSpacer
import app.ui.common.VerticalSpacer as SpacerMedium
import app.ui.common.SpacerSmall
import com.welnenia.R

@Composable
fun OwnedBadgeContent(
    visible: Boolean,
    ownedFlag: MutableState<Boolean>,
    uiModel: UiModelWrapper<CynoLorUiModel?, CynoLorFetchCommand?>?,
) {
    // When hidden, nothing is composed, so the overlay takes no space and catches no taps.
    if (visible)
        // The click callback is remembered per flag, so recomposition reuses one action instance.
        Column(
            modifier = Modifier
                .clickable(onClick = remember(ownedFlag) { HideOwnedBadgeAction(ownedFlag) })
                .fillMaxSize()
                .background(AppColors2.overlay),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FillSpacer()

            Image(
                painter = painterResource(R.drawable.ic_white_checkbox_in_green_circle),
                contentDescription = null,
                modifier = Modifier.size(100.dp),
            )

            // SpacerMedium is the common VerticalSpacer under an import alias.
            SpacerMedium()

            Text(
                "Owned by You",
                style = AppTextStyles.largePrimary,
            )

            SpacerSmall()

            // Shows an empty string when the wrapper, its model or the name is null.
            Text(
                uiModel?.wrapped?.name ?: "",
                style = AppTextStyles.smallPrimaryNormal,
            )

            FillSpacer()
        }
}
