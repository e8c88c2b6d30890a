/*
 * Wraps the DateTimeFields composable in a class that implements the composable call's function
 * type. Every argument is captured at construction, so the rendered content can be handed around
 * as a plain value.
 */
package app.gift.settings

import app.ui.common.TabSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class DateSettingsContent(
    private val dateState: TabSource,
    private val minDateTime: org.threeten.bp.LocalDateTime,
    private val requestCode: Int,
    private val flags: Int,
    private val enabled: Boolean,
    private val modifier: Modifier
) : (Composer, Int) -> Unit {
    /**
     * The composer and changed arguments are not forwarded. Each call renders DateTimeFields only
     * from the captured fields.
     */
    @Composable
    override fun invoke(composer: Composer, changed: Int) = DateTimeFields(
        dateState = dateState,
        minDateTime = minDateTime,
        requestCode = requestCode,
        flags = flags,
        enabled = enabled,
        modifier = modifier
    )
}
