/*
 * Sets lastReadSeqid to pos on a chat wrapped in an Option, and returns None unchanged.
 */
package app.state2

import arrow.core.None
import arrow.core.Option
import arrow.core.Some

class OptionFieldSetter(val pos: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        // Input that is not an Option throws ClassCastException.
        val f = p1 as Option<*>
        fun setOptionsField(v: UiChatPublic): Option<UiChatPublic> {
            return Some(
                v.copy(lastReadSeqid = pos)
            )
        }

        return when (f) {
            is None -> f
            is Some -> setOptionsField(f.value as UiChatPublic)
        }
    }
}
