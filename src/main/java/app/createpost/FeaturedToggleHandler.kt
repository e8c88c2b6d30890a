/*
 * Adapts a Boolean callback into writes of the view model's isFeatured value.
 */
package app.createpost

import com.welnenia.ui.createPost.CreatePostViewModel

// Reference to CreatePostViewModel.onIsFeaturedChange
class FeaturedToggleHandler(private val viewModel: CreatePostViewModel) : Function1<Boolean, Unit> {
    override fun invoke(isFeatured: Boolean) = viewModel.isFeatured.setValue(isFeatured)
}
