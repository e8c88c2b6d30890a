/*
 * Renders the comment menu: one button per action in comments, in list order, then Cancel and a
 * navigation-bar spacer. Each button sets showDialog to false; Report dispatches its command
 * through the button's callback argument, while Delete launches removal on the view model's scope.
 */
package app.comments.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.state2.ActionButton
import app.state2.ConfirmActionStyle
import app.state2.LensedStateAction
import com.google.accompanist.insets.navigationBarsHeight
import com.welnenia.ui.comments.CommentsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
internal fun CommentsDrawerContent(
    showDialog: MutableState<Boolean>,
    comments: MutableState<List<CommentAction>>,
    viewModel: CommentsViewModel
) {

    comments.value.forEach { commentAction ->
        when (commentAction) {
            is CommentAction.Report ->
                ActionButton(ConfirmActionStyle.Regular, remember(commentAction, showDialog) {
                    {
                        it.dispatch(LensedStateAction(commentAction.command))
                        showDialog.value = false
                    }
                }, "Report Comment")

            is CommentAction.Delete ->
                ActionButton(ConfirmActionStyle.Destructive, {
                    // Removal runs in a coroutine on the main dispatcher, so the dialog closes at
                    // once without waiting for it to finish.
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        RemoveCommentAction(viewModel, commentAction.command)()
                    }
                    showDialog.value = false
                }, "Delete Comment")
        }
    }

    ActionButton(ConfirmActionStyle.Cancel, remember(showDialog) {
        {
            showDialog.value = false
        }
    }, "Cancel")

    // Pads the bottom by the navigation bar height so the last button is not drawn behind it.
    Spacer(modifier = Modifier.fillMaxWidth().navigationBarsHeight())
}
