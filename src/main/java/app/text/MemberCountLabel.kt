package app.text

import android.content.res.Resources
import com.welnenia.R

/**
 * Subtitle of a club row without unread messages, and of a club's header: its member count,
 * e.g. "12 members".
 */
object MemberCountLabel {
    fun format(count: Int, resources: Resources): String =
        resources.getQuantityString(R.plurals.members, count, count)
}
