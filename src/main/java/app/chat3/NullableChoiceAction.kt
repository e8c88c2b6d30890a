/*
 * Picks one of two callbacks from a token fixed at construction. A null SubmitMode runs job; any
 * other value runs text.
 */
package app.chat3

import app.chat.mute.SubmitMode

class NullableChoiceAction(
    private val token: SubmitMode?,
    private val job: () -> Unit,
    private val text: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (token == null) job() else text()
    }
}
