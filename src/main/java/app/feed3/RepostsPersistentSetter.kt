package app.feed3

import com.welnenia.apiClient.models.PublicNFTRepostMini

/**
 * Same appending as RepostsReplacer, but for a list that is always present.
 */
class RepostsPersistentSetter(private val reposts: List<PublicNFTRepostMini>) :
    (ol.c_2<String>) -> ol.c_2<String> {
    override fun invoke(persistentList: ol.c_2<String>) = appendReposts(persistentList, reposts)
}
