/*
 * Two composable lambdas draw the same close drawable at its intrinsic size and differ only in
 * tint, white or the app's deep green; neither sets a content description.
 */
package app.ui.common

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.welnenia.R

object CloseIcons {
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            tint = Color.White
        )
    }
    val closeIconAlt: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            tint = AppColors.colorDeepGreen
        )
    }
}
