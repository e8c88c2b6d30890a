/*
 * Cursor position in the home timeline: a start, a middle page with a cursor, or the end. It can
 * be stored in a Bundle or serialized.
 */
package app.timeline

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

sealed class PageKey : Serializable, Parcelable {
  /**
   * Null for StartKey and EndKey; Middle returns its cursor.
   */
  abstract val key: String?

  @Parcelize
  class StartKey : PageKey() {
    override val key: String?
      get() = null
  }

  @Parcelize
  data class Middle(val nextKey: String) : PageKey() {
    override val key: String?
      get() = nextKey
  }

  @Parcelize
  class EndKey : PageKey() {
    override val key: String?
      get() = null
  }
}
