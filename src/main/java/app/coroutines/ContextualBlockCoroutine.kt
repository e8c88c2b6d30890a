/*
 * Does the same as BlockCoroutine, but also passes a CoroutineContext to the si.c_2 base
 * constructor. Label moves from 0 to 1 to 2, and any resume after that throws.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ContextualBlockCoroutine(
    val continuation: Continuation<Any?>,
    val coroutineContext: CoroutineContext,
    val block: (Any?, Any?) -> Any?,
    val receiver: Any?) : si.c_2(continuation, coroutineContext) {
    var label: Int = 0

    // runs the block once, then hands back its resumed result
    public override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        return if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed".toString())
            }
            this.label = 2
            aj.b_2.T0(result)
            result
        } else {
            this.label = 1
            aj.b_2.T0(result)
            // The block receives this object as its second argument, and whatever it returns
            // directly is passed straight back to the caller.
            block(receiver, this)
        }
    }
}
