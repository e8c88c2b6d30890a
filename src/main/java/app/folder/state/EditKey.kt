/*
 * Identifies what is being edited and turns it into a storage key string, e.g.
 * FolderEditionKey("f1").keyFor("draft") gives "draftForFolderEdition/f1".
 */
package app.folder.state

import app.state2.EntityId
import java.io.Serializable

internal sealed class EditKey : Serializable {
    fun keyFor(prefix: String): String = when (this) {
        is PostCreationKey -> "${prefix}ForPostCreation"
        is PostEditionKey -> "${prefix}ForPostEdition/${postId.uuid}"
        is FolderEditionKey -> "${prefix}ForFolderEdition/$folderId"
    }

    object PostCreationKey : EditKey()

    data class PostEditionKey(val postId: EntityId.PostId) : EditKey()

    data class FolderEditionKey(val folderId: String) : EditKey()
}
