/*
 * Maps each verification badge to its drawable; the when lists every badge, so a new one needs an
 * icon here.
 */
package app.follow.style

import app.state2.VerificationBadge
import com.welnenia.R

/** The icon shown after the handle of a verified profile. */
fun VerificationBadge.iconResId(): Int = when (this) {
    VerificationBadge.Checkmark -> R.drawable.ic_check_gradient
    VerificationBadge.Shield -> R.drawable.ic_white_tick_on_gradient_shield
}
