package app.gift.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import app.theme.appSwitchColors
import app.ui.background.backgroundColor
import app.ui.common.AppColors2
import app.ui.common.Spacing
import app.ui.common.TrailingSpacer
import app.ui.common.TypographySamples
import app.ui.modifier.paddingEnd
import app.ui.modifier.paddingHorizontal

/* SettingsSwitchRow – row with icon, title, description and a trailing switch */
@Composable
fun SettingsSwitchRow(
    iconRes: Int,
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    content: @Composable (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .paddingHorizontal(Spacing.screenHorizontal)
            .backgroundColor(AppColors2.surface)
            .fillMaxWidth(),
    ) {
        // The whole row is clickable and sends the negated value. It is remembered with `checked`
        // as a key, so it is rebuilt when the state changes; a stale lambda would keep sending the
        // same value. For example, checked=false sends true.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = remember(onCheckedChanged, checked) { { onCheckedChanged(!checked) } },
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `Color.Unspecified` keeps the drawable's own colours. The title text labels the row,
            // so the icon has no description.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.paddingEnd(16.dp).size(24.dp),
            )
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(title, style = TypographySamples.ListCardDefaultName)
                Text(
                    description,
                    style = TypographySamples.ListCardNote,
                )
            }
            // The switch and the row click both report the new value through the same callback.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChanged,
                colors = appSwitchColors()
            )
            TrailingSpacer()
        }
        // Optional extra content is drawn below the row, inside the same padded surface but
        // outside the clickable area.
        content?.invoke()
    }
}
