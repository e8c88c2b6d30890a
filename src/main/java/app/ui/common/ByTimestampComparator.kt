/*
 * Orders UiProfilePublic values ascending by nano.handle through compareValues, which places nulls
 * first.
 */
package app.ui.common

import app.state2.UiProfilePublic

class ByTimestampComparator : Comparator<UiProfilePublic> {
    override fun compare(a: UiProfilePublic, b: UiProfilePublic): Int = compareValues(a.nano.handle, b.nano.handle)
}
