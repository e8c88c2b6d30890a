package app.util

import android.content.res.Resources
import com.welnenia.R

/**
 * Member-count subtitle of a club's header (ChatSummary.unreadCount is its member count), e.g.
 * "3 members".
 */
fun formatCount(count: Int, resources: Resources): String =
    resources.getQuantityString(R.plurals.members, count, count)
