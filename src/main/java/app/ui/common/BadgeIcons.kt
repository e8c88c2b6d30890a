/*
 * Holds one shared Compose icon, the close drawable shrunk to 13 dp and tinted grey, kept as a
 * composable lambda so callers can pass it into any composable slot.
 */
package app.ui.common

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welnenia.R

object BadgeIcons {

    val badgeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = AppColors.colorGrey
        )
    }
}
