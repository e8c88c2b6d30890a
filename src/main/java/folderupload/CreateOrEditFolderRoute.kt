/*
 * Edits a folder through the view model's LiveData fields. Typing writes to name and description,
 * and picking a cover sets isPublishing and runs AssetPickedCoroutine on viewModelScope. Save
 * launches CreateFolderCoroutine with the current name and description. The cover box and the Save
 * button lock against each other while a pick or a save runs.
 */
package folderupload

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.avatar.AvatarImage
import app.folderupload.AssetPickedCoroutine
import app.folderupload.BottomInsetsModifier
import app.folderupload.CreateFolderCoroutine
import app.folderupload.DisposeOnLeaveLambda
import app.folderupload.InsetsPaddingModifier
import app.login.FormTextField
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.toolbar.BackButton
import app.ui.toolbar.Save
import app.ui.toolbar.TopBarLayout
import arrow.core.Either
import com.welnenia.R
import com.welnenia.ui.createOrEditFolder.CreateOrEditFolderViewModel
import kotlinx.coroutines.launch

/**
 * Creates a folder (collection) or edits the one named by the route's "folderId": cover, name and
 * description, saved with [CreateFolderCoroutine].
 */
@Composable
fun CreateOrEditFolderRoute(model: CreateOrEditFolderViewModel = viewModel()) {
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    val name by model.name.observeAsState("")
    val description by model.description.observeAsState("")
    val cover by model.existingAsset.observeAsState()
    val isSaving by model.isSaving.observeAsState(false)
    // This is the view model's isPublishing flag, which the picker callback sets before reading
    // the picked asset.
    val isPicking by model.isPublishing.observeAsState(false)
    // Used as the background only if it holds a Color; any other value falls back to the screen
    // background.
    val backgroundColor by model.uploadState.observeAsState()
    // The picked uri is read by AssetPickedCoroutine, which keeps its read permission.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            // Set before launching so the cover box is disabled and the spinner shows from the
            // first frame.
            model.isPublishing.value = true
            model.viewModelScope.launch { with(AssetPickedCoroutine(model, uri, context)) { invoke() } }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor as? Color ?: AppColors.screenBackground)
            .then(BottomInsetsModifier.instance)
            .then(InsetsPaddingModifier.instance)
    ) {
        TopBarLayout(
            { BackButton() },
            {
                Box {
                    // A blank name such as "   " disables Save, and so does a save already
                    // running.
                    Save(enabled = name.isNotBlank() && !isSaving, onClick = {
                        model.viewModelScope.launch {
                            // The coroutine receives the name and description as they stood at the
                            // tap.
                            with(CreateFolderCoroutine(model, model.folder, name, description)) { invoke() }
                        }
                    }, color = AppColors.colorDeepGreen)
                }
            },
            {
                Text(
                    if (model.isNewFolder) "New Collection" else "Edit Collection",
                    style = AppTextStyles.smallPrimaryWeightText(AppColors.colorDeepGreen)
                )
            },
        )
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clip(AppShapes.folderThumbnail)
                    .background(AppColors.thumbnailBackground)
                    .clickable(enabled = !isPicking && !isSaving) { picker.launch(arrayOf("image/*", "video/*")) },
                contentAlignment = Alignment.Center,
            ) {
                // A picked asset wins over the saved cover; with neither the placeholder shows.
                when (val asset = cover) {
                    is Either.Right -> AvatarImage(asset.value.uri, Modifier.fillMaxSize())
                    is Either.Left -> AvatarImage(
                        asset.value.asset.formats?.thumb360?.downloadUrl ?: asset.value.fallback?.uri,
                        Modifier.fillMaxSize()
                    )
                    null -> Image(painterResource(R.drawable.ic_media_round), contentDescription = "Cover")
                }
                // Drawn inside the same Box, so the spinner sits centred over the cover.
                if (isPicking) {
                    CircularProgressIndicator()
                }
            }
            FormTextField(
                value = name,
                onValueChange = { model.name.value = it },
                placeholderText = "Name",
                keyboardActions = KeyboardActions(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            )
            FormTextField(
                value = description,
                onValueChange = { model.description.value = it },
                placeholderText = "Description",
                keyboardActions = KeyboardActions(onDone = DisposeOnLeaveLambda(keyboard)),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            )
            // This second spinner sits below the fields, apart from the cover spinner.
            if (isSaving) {
                CircularProgressIndicator()
            }
        }
    }
}
