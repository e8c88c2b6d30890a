/*
 * Decides from an urgency level whether to sync now, by deferring to isUpdateRequired.
 */
package policy

import app.domain.UrgencyLevel
import app.util.isUpdateRequired

object UrgencyPolicy {
    /**
     * True when an update is asked for, so its time is stored and a Soon prompt comes back at
     * most once a day.
     */
    fun requiresImmediateSync(urgency: UrgencyLevel): Boolean = urgency.isUpdateRequired()
}
