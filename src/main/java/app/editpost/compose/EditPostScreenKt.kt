/*
 * Builds the post-editing screen. PostEditorScreen reads the caption, mentions, tags and featured
 * flag from the view model's LiveData, keeps the half-typed tag text in local remembered state,
 * and hands values and callbacks to the stateless PostEditorContent. PostEditorContent lays out a
 * scrolling column with a top bar, caption editor with preview, tag input and featured toggle.
 * Each edit goes back through a callback to the view model, whose LiveData then emits the new
 * values for the next recomposition. EditPostRoute feeds an EditPostViewModel obtained from
 * viewModel() into the same path.
 */
package app.editpost.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.miviza.MiviZaView
import app.comments.ui.InputMention
import app.createpost.CaptionEditor
import app.createpost.PublishTopBar
import app.createpost.FeaturedToggle
import app.createpost.LabelWithCounter
import app.createpost.TagUpdateAction.TagValidator
import app.createpost.TagsInput
import app.createpost.FieldDivider
import app.imageviewer.ModuleImages
import app.media.PreviewSource
import app.state2.UiPost
import app.ui.common.moduleColor
import app.ui.utils.hideKeyboardOnTaps as hideKeyboardOnTap
import com.welnenia.ui.editPost.EditPostViewModel
import com.google.accompanist.insets.navigationBarsWithImePadding
import com.google.accompanist.insets.statusBarsPadding

@Composable
fun PostEditorScreen(
    viewModel: BaseEditPostViewModel,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // Each observeAsState initial value is only used until its LiveData has emitted.
    val publishSuccess by viewModel.publishSuccess.observeAsState(false)
    val post = viewModel.post
    val caption by viewModel.mentionCompletion.query.observeAsState("")
    val mentions by viewModel.mentionCompletion.mentions.observeAsState(emptySet())
    // Before the tags LiveData emits, the chips show the post's own tags, or an empty list when
    // there is no post.
    val tags by viewModel.tagsState.tags.observeAsState(post?.tags ?: emptyList())
    val isFeatured by viewModel.busyState.flag.observeAsState(false)
    val modType = post?.module?.type
    // The unfinished tag text is held in composition, not in the view model, so it is lost when
    // this composable leaves composition.
    val tagInput = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }

    PostEditorContent(
        publishSuccess = publishSuccess,
        backgroundColor = moduleColor(modType),
        onPublishClicked = viewModel::publish,
        caption = caption,
        post = post,
        mentions = mentions,
        acceptedTags = tags,
        updateSanitizedCaption = viewModel::updateInput,
        tagsTextInput = tagInput.value,
        updateTagsTextInput = { tagInput.value = it },
        updateTags = { viewModel.setTags(it) },
        isFeatured = isFeatured,
        updateIsFeatured = viewModel::onIsFeaturedChange,
        content = content
    )
}

@Composable
fun EditPostRoute(
    model: EditPostViewModel = viewModel()
) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same model.
    PostEditorScreen(viewModel = model)
}

@Composable
fun PostEditorContent(
    publishSuccess: Boolean,
    backgroundColor: Color,
    onPublishClicked: () -> Unit,
    caption: String,
    post: UiPost?,
    mentions: Set<InputMention>,
    acceptedTags: List<String>,
    updateSanitizedCaption: (String) -> Unit,
    tagsTextInput: String,
    updateTagsTextInput: (String) -> Unit,
    updateTags: (List<String>) -> Unit,
    isFeatured: Boolean,
    updateIsFeatured: (Boolean) -> Unit,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    MiviZaView(publishSuccess) {
        // Inset padding comes before verticalScroll, so the scrolling area sits inside the status
        // bar, navigation bar and keyboard space rather than scrolling under them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .statusBarsPadding()
                .navigationBarsWithImePadding()
                .verticalScroll(rememberScrollState())
                .hideKeyboardOnTap()
        ) {
            PublishTopBar("Edit Publication", onPublishClicked)
            Spacer(modifier = Modifier.height(16.dp))
            Row {
                Spacer(modifier = Modifier.width(16.dp))
                // weight(1f) lets the fields take all width left between the two 16dp spacers.
                Column(modifier = Modifier.weight(1f)) {
                    // The counter only displays the limit; the 1400 cap itself is applied by take
                    // in updateText below.
                    LabelWithCounter(
                        label = "Write a caption",
                        count = caption.length,
                        maxCount = "1400"
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // updateText passes at most 1400 characters to the view model, so a
                    // 1500-character paste arrives as its first 1400.
                    CaptionEditor(
                        caption = caption,
                        modulePreview = {
                            if (post != null) {
                                // With no post loaded, the preview slot stays empty.
                                PostPreview(post)
                            }
                        },
                        mentions = mentions,
                        updateText = { updateSanitizedCaption(it.take(1400)) },
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    LabelWithCounter(
                        label = "Tags",
                        count = acceptedTags.size,
                        maxCount = "10"
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    TagsInput(
                        acceptedTags = acceptedTags,
                        tagTextInput = tagsTextInput,
                        onTagInputChanged = { newTagInput ->
                            // A trailing whitespace commits the typed tag
                            val lastChar = newTagInput.lastOrNull()
                            if (lastChar != null && lastChar.isWhitespace()) {
                                // The tag is checked against the tags accepted so far; the text
                                // box is cleared whether or not it is added, so a rejected tag
                                // such as a retyped duplicate simply disappears.
                                val tag = TagValidator.stripWhitespace(newTagInput)
                                if (TagValidator.canAddTag(tag, acceptedTags)) {
                                    // A new list is appended and sent to the view model;
                                    // acceptedTags changes only after its LiveData emits.
                                    updateTags(acceptedTags + tag)
                                }
                                updateTagsTextInput("")
                            } else {
                                // Without a trailing whitespace the text is kept as typed and
                                // nothing is committed.
                                updateTagsTextInput(newTagInput)
                            }
                        },
                        removeTag = { updateTags(acceptedTags.filter { tag -> tag != it }) }
                    )

                    Spacer(modifier = Modifier.height(32.dp))
                    FieldDivider()
                    Spacer(modifier = Modifier.height(32.dp))
                    FeaturedToggle(
                        featured = isFeatured,
                        onFeaturedChange = updateIsFeatured
                    )
                    // Extra content runs with this Column as receiver, so it appears below the
                    // toggle inside the padded, weighted column.
                    content?.invoke(this)
                }
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

@Composable
fun PostPreview(post: UiPost) {
    // Fills the caption editor's preview slot at full width from the given post.
    ModuleImages(PreviewSource.FromPost(post, 0), Modifier.fillMaxWidth())
}
