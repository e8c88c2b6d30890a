/*
 * A non-null onClick gets the default clickable, with its ripple and accessibility click action;
 * nothing else about clicking is customised.
 */
package app.ui.modifier

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * With a null onClick the modifier is returned unchanged, so no click handling is added.
 */
fun Modifier.withOptionalClick(onClick: (() -> Unit)?): Modifier {
    return if (onClick != null) {
        clickable(
            onClick = onClick,
        )
    } else {
        this
    }
}
