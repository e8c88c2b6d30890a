/*
 * Updates one owner's folder id list, held as an Option, by adding a single folder id to it.
 */
package app.folder.state

import app.state2.FolderId
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

internal class AddFolderIdToListFunction(
    val folderId: String
) : (Option<PersistentList<FolderId>>) -> Option<PersistentList<FolderId>> {
    override fun invoke(existing: Option<PersistentList<FolderId>>): Option<PersistentList<FolderId>> {
        // The result is always Some: a missing list starts with just this id.
        val result = when (existing) {
            None -> persistentListOf(FolderId(folderId))
            is Some -> {
                var ids = existing.value
                // Duplicates are skipped, so the list keeps one entry per id: [a] plus a stays
                // [a], while [a] plus b gives [a, b].
                if (FolderId(folderId) !in ids) {
                    ids = ids.add(FolderId(folderId))
                }
                ids
            }
        }
        return Some(result)
    }
}
