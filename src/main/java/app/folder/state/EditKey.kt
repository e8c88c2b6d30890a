package app.folder.state

import app.state2.EntityId
import app.state2.FolderId

internal sealed class EditKey {
    /**
     * Post and folder keys embed the id, so different edit targets never share a key.
     */
    fun keyFor(prefix: String): String = when (this) {
        is PostCreationKey -> "${prefix}ForPostCreation"
        is ForEdition -> "${prefix}ForPostEdition/${postId.value}"
        is ForEditingFolder -> "${prefix}ForFolderEdition/${folderId.value}"
    }

    object PostCreationKey : EditKey()

    data class ForEdition(val postId: EntityId.PostId) : EditKey()

    data class ForEditingFolder(val folderId: FolderId) : EditKey()
}
