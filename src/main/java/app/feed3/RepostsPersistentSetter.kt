/*
 * Turns appendReposts into a one-argument list transform, with the reposts fixed when the object
 * is built.
 */
package app.feed3

import com.welnenia.apiClient.models.PublicNFTRepostMini

class RepostsPersistentSetter(private val reposts: List<PublicNFTRepostMini>) :
    (kotlinx.collections.immutable.PersistentList<String>) -> kotlinx.collections.immutable.PersistentList<String> {
    override fun invoke(persistentList: kotlinx.collections.immutable.PersistentList<String>) = appendReposts(persistentList, reposts)
}
