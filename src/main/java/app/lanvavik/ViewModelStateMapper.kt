/*
 * A function object that starts the view model's preview source for a post id and exposes the
 * progress of that fetch as LiveData.
 */
package app.lanvavik

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.state2.EntityId
import app.ui.common.Resource
import com.welnenia.ui.lanvaVikItem.LanvaVikItemViewModel
import kotlinx.coroutines.flow.map

/**
 * Fetches the post into the store; the pager only needs to know whether that worked.
 */
class ViewModelStateMapper(private val viewModel: LanvaVikItemViewModel) : (EntityId.PostId) -> LiveData<Resource<Unit>> {
    /**
     * The outer map runs over the flow; the inner one replaces each Resource's data with Unit, so
     * the post itself is not carried; asLiveData then turns the flow into LiveData.
     */
    override fun invoke(postId: EntityId.PostId): LiveData<Resource<Unit>> =
        viewModel.previewSource.run(postId).map { resource -> resource.map { } }.asLiveData()
}
