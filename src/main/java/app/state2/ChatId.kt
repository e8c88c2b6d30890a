/*
 * A serializable, inline-wrapped chat id whose companion formats a string through the wrapper.
 */
package app.state2

import java.io.Serializable

@JvmInline
value class ChatId(val value: String) : Serializable {
    companion object {
        fun formatChatId(value: String) = ChatId(value).toString()
    }
}
