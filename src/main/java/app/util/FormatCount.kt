package app.util

import android.content.res.Resources
import com.welnenia.R

/**
 * Unread-message subtitle of a chat, e.g. "3 unread messages".
 */
fun formatCount(count: Int, resources: Resources): String =
    resources.getQuantityString(R.plurals.unreadMessages, count, count)
