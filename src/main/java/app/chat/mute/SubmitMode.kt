/*
 * The mute option a user picks; toChatInput maps each value to its API string.
 */
package app.chat.mute

enum class SubmitMode {
    Complete, ExceptCreator
}
