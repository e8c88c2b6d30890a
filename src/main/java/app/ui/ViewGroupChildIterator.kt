/*
 * Iterates a ViewGroup's children by index and reads childCount on each hasNext. remove steps the
 * index back, so the child that shifts into the removed slot is not skipped.
 */
package app.ui

import android.view.View
import android.view.ViewGroup

class ViewGroupChildIterator(private val group: ViewGroup) : MutableIterator<View> {
    private var index: Int = 0

    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() { group.removeViewAt(--index) }
}
