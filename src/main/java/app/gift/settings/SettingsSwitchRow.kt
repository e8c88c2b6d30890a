/*
 * Draws a settings entry with an icon, a title over a subtitle, a trailing switch and optional
 * content below. The caller owns the on/off state, and both a row tap and a switch flip report the
 * new value through setIsEnabled.
 */
package app.gift.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.appSwitchColors
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.Spacing
import app.ui.common.TrailingSpacer

/* SettingsSwitchRow – row with icon, title, description and a trailing switch */
@Composable
fun SettingsSwitchRow(
    iconRes: Int,
    title: String,
    subtitle: String,
    isEnabled: Boolean,
    setIsEnabled: (Boolean) -> Unit,
    scheduleComposable: @Composable (() -> Unit)? = null,
) {
    // Padding comes before background, so the surface color is inset from the screen edges rather
    // than filling them.
    Column(
        modifier = Modifier
            .padding(horizontal = Spacing.screenHorizontal)
            .background(AppColors.surface)
            .fillMaxWidth(),
    ) {
        // The click lambda is remembered with both setIsEnabled and isEnabled as keys, so it is
        // rebuilt when either changes. A tap while enabled sends false, and a tap while disabled
        // sends true.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = remember(setIsEnabled, isEnabled) { { setIsEnabled(!isEnabled) } },
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.padding(end = 16.dp).size(24.dp),
            )
            // Weight 1 gives the text all leftover width, which pushes the switch to the end.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(title, style = AppTextStyles.body)
                Text(
                    subtitle,
                    style = AppTextStyles.smallFadedNormal,
                )
            }
            Switch(
                checked = isEnabled,
                onCheckedChange = setIsEnabled,
                colors = appSwitchColors()
            )
            TrailingSpacer()
        }
        // Extra content sits under the row, inside the same padded background, whatever the switch
        // state.
        scheduleComposable?.invoke()
    }
}
