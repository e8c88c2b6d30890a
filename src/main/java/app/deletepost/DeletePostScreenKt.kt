/*
 * Shows a confirmation screen for deleting a post or burning unsold NFT editions, driven by the
 * delete state that a DeletePostViewModel exposes. DeletePostScreen collects that state and passes
 * it to contentForCallState along with four composable lambdas: a spinner, the confirm dialog with
 * an error slot, the plain confirm dialog, and a deleted notice. DeletePostContent picks its
 * wording from the command's optionalNftMode and wires the dialog buttons. Confirm calls the
 * model's delete, while cancel and OK dispatch NavigateBack through the dispatcher taken from the
 * composition local. The model is reset when the screen leaves composition.
 */
package app.deletepost

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.navigation.NavigateBack
import app.state2.Action
import app.state2.ActionDispatcher
import app.state2.DeleteCommand
import app.state2.OptionalNftMode
import app.ui.common.AppColors
import app.ui.common.Resource
import app.ui.common.FontSize
import app.ui.common.proximaNovaFamily as ProximaNovaFonts
import app.ui.dialog2.plainTextButton
import app.ui.dialog2.textButton
import app.ui.fetch.contentForCallState as AsyncContent
import com.welnenia.ui.deletePost.DeletePostViewModel

@Composable
fun DeletePostScreen(deleteCommand: DeleteCommand, model: DeletePostViewModel = viewModel()) {

    // Keyed on the model, so reset runs on the current model when this screen leaves composition
    // or when a different model instance is passed in.
    DisposableEffect(model) {
        onDispose {
            model.reset()
        }
    }

    val dispatcher = LocalDispatcher.current
    // Resource.Loading is the state used until the first value arrives from deleteState.
    val state by model.deleteState.collectAsState(Resource.Loading)

    Column(
        modifier = Modifier.padding(16.dp).fillMaxSize().wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncContent(
            state,
            { CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally)) },
            { DeletePostContent(deleteCommand, model, dispatcher, onDelete = { ErrorMessageComposable() }) },
            { DeletePostContent(deleteCommand, model, dispatcher) },
            { PostDeletedContent() }
        )
    }
}

/**
 * Emits the title, message, optional slot and button row as siblings with no container of its own,
 * so the caller's Column does the vertical stacking.
 */
@Composable
fun DeleteConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onDeleteClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    onDelete: @Composable () -> Unit = {}
) {
    Text(
        title,
        style = TextStyle(
            color = AppColors.colorGreen,
            fontSize = FontSize.m.size,
            fontWeight = FontWeight.Bold,
            fontFamily = ProximaNovaFonts
        )
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        message,
        style = TextStyle(
            color = AppColors.colorGreen,
            fontSize = FontSize.xs.size,
            fontWeight = FontWeight.Normal,
            fontFamily = ProximaNovaFonts
        )
    )
    // Slot for extra content between the message and the buttons, empty by default; the screen
    // uses it for the error case.
    onDelete()
    Spacer(modifier = Modifier.height(24.dp))
    // Both buttons get weight 1f, so they split the row width equally around the 24 dp gap.
    Row(modifier = Modifier.fillMaxWidth()) {
        textButton(
            onClick = onDeleteClicked,
            text = confirmLabel,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(24.dp))
        plainTextButton(
            onClick = onCancelClicked,
            text = "Cancel",
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
fun DeletePostContent(
    deleteCommand: DeleteCommand,
    viewModel: DeletePostViewModel,
    dispatcher: ActionDispatcher<Action, Action>,
    onDelete: @Composable () -> Unit = {}
) {

    // Each when is exhaustive over OptionalNftMode plus null, where null means an ordinary post, so a
    // new type needs a branch in all three.
    val title: String = when (deleteCommand.optionalNftMode) {
        OptionalNftMode.BURN_UNSOLD -> "Burn all unsold editions?"
        null -> "Delete post?"
    }

    val message: String = when (deleteCommand.optionalNftMode) {
        OptionalNftMode.BURN_UNSOLD -> "If no editions have been sold, the entire NFT will be deleted."
        null -> "Deleting this post will also delete its likes and comments."
    }

    val confirmLabel = when (deleteCommand.optionalNftMode) {
        OptionalNftMode.BURN_UNSOLD -> "Burn"
        null -> "Delete"
    }

    DeleteConfirmDialog(
        title = title,
        message = message,
        confirmLabel = confirmLabel,
        onDeleteClicked = { viewModel.delete(deleteCommand) },
        onCancelClicked = { dispatcher.dispatch(NavigateBack) },
        onDelete = onDelete
    )
}

@Composable
fun ColumnScope.PostDeletedContent() {

    // Reads the dispatcher itself because the screen passes none to this function.
    val dispatcher = LocalDispatcher.current

    Text(
        "Post deleted",
        modifier = Modifier.align(Alignment.CenterHorizontally),
        style = TextStyle(
            color = AppColors.colorGreen,
            fontSize = FontSize.m.size,
            fontWeight = FontWeight.Bold,
            fontFamily = ProximaNovaFonts
        )
    )
    Spacer(modifier = Modifier.height(24.dp))

    Row(modifier = Modifier.fillMaxWidth()) {
        // The single OK button leaves the screen through NavigateBack; the model reset then
        // follows from the screen's dispose effect once it leaves composition.
        plainTextButton(
            onClick = { dispatcher.dispatch(NavigateBack) },
            text = "OK",
            modifier = Modifier.weight(1f)
        )
    }
}
