package app.explore

import androidx.paging.PagingSource
import app.pager.ModulePost
import app.explore.ui.ListItemUiModel
import app.minis.pagination.FetchAction

// Supplies a new gallery paging source on each call.
class GalleryPagingSourceFactory(private val receiver: GalleryPagingSource) : () -> PagingSource<FetchAction, ListItemUiModel<ModulePost>> {
    /**
     * Paging cannot reuse an invalidated source, so each call builds a new one.
     */
    override fun invoke() = receiver.createNewPagingSource()
}
