/*
 * Renders a toast as a rounded, full-width row showing an icon and the message, coloured by the
 * toast's style. Being an extension on ColumnScope lets the row centre itself horizontally in its
 * parent column.
 */
package app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.state2.WelneniaToast
import com.welnenia.R
import kotlin.NoWhenBranchMatchedException

@Composable
fun ColumnScope.ShowToast(toast: WelneniaToast) {
    // The style's ordinal picks the case: 0 gives green with the check icon, 1 gives the accent
    // colour with the cross icon, and any other ordinal throws. Reordering or adding style entries
    // therefore changes or breaks this mapping.
    val background = when (toast.style.ordinal) {
        0 -> AppColors.colorGreen
        1 -> AppColors.colorAccent
        else -> throw NoWhenBranchMatchedException()
    }
    val icon = when (toast.style.ordinal) {
        0 -> R.drawable.ic_checked_white_green
        1 -> R.drawable.ic_circle_x_red
        else -> throw NoWhenBranchMatchedException()
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp)
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(color = background)
            .padding(16.dp)
            .align(Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(32.dp)
        )
        TypographySamples.Mini()
        Text(
            text = toast.message,
            style = AppTextStyles.smallSecondaryMedium
        )
    }
}
