/*
 * Keeps the clear drawable as a reusable composable lambda; tinting with Color.Unspecified leaves
 * the drawable's own colours as drawn.
 */
package app.ui.common

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.welnenia.R

object ClearIcons {
    val clearIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_clear),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}
