/*
 * Maps list scroll positions to a two-state header value.
 */
package app.chat

/**
 * Turns the chat list's scroll reports (first visible index, visible count, total count) into the
 * header's collapse: 0 while the chat's first row is the first one visible, 1 once it is scrolled
 * past.
 */
class ScrollOffsetListener(private val onOffset: (Float) -> Unit) : (Int, Int, Int) -> Unit {
    override fun invoke(firstVisible: Int, visibleCount: Int, totalCount: Int) {
        // Only firstVisible is read. The result is a step, not a fraction: index 0 gives 0, and
        // index 1 or higher gives 1.
        onOffset(if (firstVisible > 0) 1f else 0f)
    }
}
