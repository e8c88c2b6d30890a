package app.util

import app.domain.UrgencyLevel

/**
 * The update prompt shows for Soon and Immediately.
 */
fun UrgencyLevel.isUpdateRequired(): Boolean = this != UrgencyLevel.NoNeed
