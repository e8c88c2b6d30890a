/*
 * Renders a screen for picking one folder from a list, plus a row that starts creating a new one.
 * PridaNoScreen observes the view model's LiveData for the background, load state and rows. It
 * keeps its own selection, seeded from model.storeTitle, which row taps update. Only pressing Done
 * dispatches the result, as SelectFolderAction followed by ClearSelectionAction in one
 * ActionSequence. Each row is built from CommonFolderRowContent, whose thumbnail prefers the
 * cover's remote thumbnail URL, then the row's pending asset, then a placeholder image.
 */
package app.pridaNo.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.createModule.preview.PotentialAsset
import com.welnenia.R
import com.welnenia.apiClient.models.Asset
import com.welnenia.ui.pridaNo.PridaNoViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.common.refreshValue
import app.folder.state.FolderRowUiModel
import app.folder.state.EditKey
import app.folder.state.SelectFolderAction
import app.folder.state.LensReducer
import app.avatar.AvatarImage
import app.ui.fetch.contentForState
import app.state2.ActionSequence
import app.state2.ClearSelectionAction
import app.state2.FolderId
import app.state2.Locals.DispatcherLocal as LocalActionDispatcher
import app.state2.NavigateTo
import app.navigation.routes.Route
import androidx.compose.runtime.livedata.observeAsState
import app.ui.common.Resource
import app.ui.toolbar.TopBarClickableCaption
import app.ui.toolbar.TopBarLayout

/** Thumbnail, title and item count of a folder row. */
@Composable
fun RowScope.CommonFolderRowContent(
    folderRow: FolderRowUiModel,
    titleColor: Color,
    subtitleColor: Color,
) {
    // A null title is shown as an empty string rather than being skipped, so the row height stays
    // the same.
    val folder = folderRow.folderPublic
    val resources = LocalContext.current.resources
    // Padding comes before size, so the 40dp box sits inside a 16dp margin and the clip and
    // background cover only the inner 40dp.
    Box(
        modifier = Modifier
            .padding(16.dp)
            .size(40.dp)
            .clip(AppShapes.folderThumbnail)
            .background(AppColors.thumbnailBackground),
        contentAlignment = Alignment.Center,
    ) {
        FolderThumbnail(folderRow)
    }
    // With fill set to true, the text column takes all leftover width, pushing the check indicator
    // to the row's end, and long titles ellipsize on one line.
    Column(modifier = Modifier.weight(1f, true)) {
        Text(
            text = folder.title ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyles.smallPrimaryWeightText(titleColor),
        )
        // A null count is treated as 0. The count is passed twice: once to pick the plural form
        // and once as the format argument, so 3 selects the form for 3 and fills it with 3.
        val itemCount = folder.itemCount ?: 0
        Text(
            text = resources.getQuantityString(R.plurals.items, itemCount, itemCount),
            style = AppTextStyles.smallNormalWeightText(subtitleColor),
        )
    }
}

/** A folder row with an indicator for the selected state. */
@Composable
fun FolderRow(
    folderRow: FolderRowUiModel,
    selected: Boolean,
    titleColor: Color,
    subtitleColor: Color,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CommonFolderRowContent(folderRow, titleColor, subtitleColor)
        // When unselected, the crossfade content is empty, so the check fades in and out instead
        // of popping. The 16dp padding still applies to the empty box.
        Crossfade(
            targetState = selected,
            modifier = Modifier.padding(16.dp),
        ) { isSelected ->
            if (isSelected) {
                Icon(Icons.Default.Check, contentDescription = null)
            }
        }
    }
}

/** Toolbar of the folders listing with the confirm button in the middle. */
@Composable
fun FoldersToolbar(onDone: () -> Unit) {
    // Only the second of the three slot lambdas has content; the first and third are empty.
    TopBarLayout(
        {},
        {
            Box {
                TopBarClickableCaption("Done", Alignment.Center, onClick = onDone)
            }
        },
        {},
    )
}

/** The whole folders listing screen. */
@Composable
fun PridaNoScreen(
    model: PridaNoViewModel = viewModel(),
) {
    val backgroundColor by model.foldersState.observeAsState()
    // Before the first emission, the load state reads as Resource.Empty, while the rows read as
    // null.
    val loadState by model.folderLoader.fetchResult.observeAsState(Resource.Empty)
    val folderRows by model.folderLoader.folderRows.observeAsState()
    // Seeded once from the model's selection. Later changes to model.storeTitle do not reset
    // it, and taps change only this local value until Done is pressed.
    val selectedFolder = remember {
        mutableStateOf(model.storeTitle?.let { FolderId(it) })
    }
    val dispatcher = LocalActionDispatcher.current

    // Top padding comes from the status bars only. The sides and bottom come from the navigation
    // bars combined with the keyboard, so the list stays clear of both.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor ?: AppColors.screenBackground)
            // Top padding by the status bars.
            .composed {
                // rememberInsetsPaddingValues is composable, so each padding step is wrapped in
                // composed to call it while the modifier is applied.
                padding(
                    rememberInsetsPaddingValues(
                        LocalWindowInsets.current.statusBars,
                        applyStart = false,
                        applyTop = true,
                        applyEnd = false,
                        applyBottom = false,
                    )
                )
            }
            // Side and bottom padding by the navigation bars and the keyboard.
            .composed {
                val ime = LocalWindowInsets.current.ime
                val navigationBars = LocalWindowInsets.current.navigationBars
                // Keyed on both inset objects, so the combined insets type is rebuilt only when
                // one of them changes.
                val insets = remember(ime, navigationBars) {
                    derivedWindowInsetsTypeOf(ime, navigationBars)
                }
                padding(
                    rememberInsetsPaddingValues(
                        insets,
                        applyStart = true,
                        applyTop = false,
                        applyEnd = true,
                        applyBottom = true,
                    )
                )
            }
    ) {
        // The select action comes first and the clear action second within the sequence. With no
        // row chosen, SelectFolderAction receives null.
        FoldersToolbar {
            dispatcher.dispatch(
                ActionSequence(
                    listOf(
                        SelectFolderAction(selectedFolder.value?.asString),
                        ClearSelectionAction,
                    )
                )
            )
        }
        // The retry lambda refreshes the loader's folder id source. The trailing lambda receives
        // the loaded rows as a list and builds the scrolling content from them.
        contentForState(
            loadState,
            folderRows,
            { model.folderLoader.folderIdSource.refreshValue() },
            Color.White,
        ) { folders ->
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The new-folder row is the first list item, always placed above the folders. It
                // gets the model's listing source as its EditKey.
                item { NewFolderRow(model.getListingSource()) }
                // A row shows the check only when the selected id's string form equals that row's
                // uuid.
                items(folders) { folderRow ->
                    FolderRow(
                        folderRow = folderRow,
                        selected = selectedFolder.value?.asString == folderRow.folderPublic.uuid,
                        titleColor = Color.White,
                        subtitleColor = Color.Gray,
                        modifier = Modifier.clickable {
                            // A tap only changes local state; nothing is dispatched until Done is
                            // pressed. Tapping the already selected row sets the same id again, so
                            // a selection cannot be cleared by tapping.
                            selectedFolder.value = FolderId(folderRow.folderPublic.uuid)
                        },
                    )
                }
            }
        }
    }
}

/** Row that starts creating a new folder. */
@Composable
internal fun NewFolderRow(foldersArgs: EditKey) {
    val dispatcher = LocalActionDispatcher.current
    // Clip is applied first, so both the click ripple and the green background follow the
    // newFolderButton shape.
    Row(
        modifier = Modifier
            .clip(AppShapes.newFolderButton)
            .clickable {
                // LensReducer is dispatched before the navigation to the create or edit route, in
                // one sequence.
                dispatcher.dispatch(
                    ActionSequence(
                        listOf(
                            LensReducer(),
                            NavigateTo(Route.CreateOrEditFolder(foldersArgs)),
                        )
                    )
                )
            }
            .background(AppColors.colorDeepGreen)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_plus),
            contentDescription = null,
            modifier = Modifier.padding(16.dp),
            tint = Color.White,
        )
        Column {
            Text("New Collection", style = AppTextStyles.smallPrimaryWeightText(Color.White))
        }
    }
}

/** Shows the cover image, or else the pending asset, of a folder. */
@Composable
fun FolderCover(coverAsset: Asset, potentialAsset: PotentialAsset?) {
    // Safe calls make a missing format set, a missing thumb360 entry or a missing URL all yield
    // null.
    val url = coverAsset.formats?.thumb360?.downloadUrl
    // The server thumbnail wins over the pending asset. If both are missing, nothing is drawn, and
    // the thumbnail box's background shows through.
    if (url != null) {
        AvatarImage(url, Modifier.fillMaxSize())
    } else if (potentialAsset != null) {
        AvatarImage(potentialAsset.uri, Modifier.fillMaxSize())
    }
}

/** Folder thumbnail, with a placeholder when the folder has no cover. */
@Composable
fun FolderThumbnail(folderRow: FolderRowUiModel) {
    // A null cover shows the bundled placeholder. Otherwise the cover is passed on together with
    // the row's fallback asset, which FolderCover uses only when the cover has no thumbnail URL.
    if (folderRow.folderPublic.cover == null) {
        Image(painterResource(R.drawable.ic_media_round), contentDescription = null)
    } else {
        FolderCover(folderRow.folderPublic.cover, folderRow.fallbackAsset)
    }
}
