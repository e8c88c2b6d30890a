/*
 * The three kinds of requirement a pre-req rule can hold, serializable like the rule model that
 * lists them.
 */
package app.lazylist

import app.state2.FolderId
import app.state2.PostId
import java.io.Serializable

/**
 * One item of a pre-req rule: a given post, or any post of a folder.
 */
sealed class PreReqItem : Serializable {
    data class PostItem(val postId: PostId) : PreReqItem()

    data class AnyOfFolder(val folderId: FolderId) : PreReqItem()

    /**
     * NoneItem is a singleton, so every use of it compares equal.
     */
    object NoneItem : PreReqItem()
}
