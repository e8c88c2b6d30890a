package app.profile

import app.state2.UiProfileNano
import app.state2.UiProfilePublic

/**
 * Appends the source user to the followers list; a null list becomes a one-element list.
 */
class ListLensGetter(val source: UiProfilePublic): (List<UiProfileNano>?)->List<UiProfileNano> {

    override fun invoke(option: List<UiProfileNano>?): List<UiProfileNano> {
        return option?.plus(source.nano) ?: listOf(source.nano)
    }
}
