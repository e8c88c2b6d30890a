package app.profile

import app.state2.UiProfilePublic

/**
 * Appends the source username to the followers list; a null list becomes a one-element list.
 */
class ListLensGetter(val source: UiProfilePublic): (List<String>?)->List<String> {

    override fun invoke(option: List<String>?): List<String> {
        return option?.plus(source.username) ?: listOf(source.username)
    }
}
