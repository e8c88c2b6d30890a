/*
 * Builds the tier editing screen: a top bar with back, save and the tier title, then a scrolling
 * column with an asset picker and title and description fields. Picking a file sets the loading
 * flag and runs OnAssetPickedContinuation on an IO coroutine, while MiviZaView shows
 * processingContent whenever loadingStateView reports true. The save button is enabled by
 * canSaveLiveData and runs ViewModelSaveReference, which reads the title, description and
 * tierState from the same view model.
 */
package app.mysterybox.tieredition

import app.ui.common.AppTheme
import app.ui.common.SectionSpacer
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.mysterybox.prizeTierTitle as tierTitle
import com.welnenia.ui.mysteryBox.tier.MysteryBoxTierEditionViewModel
import app.ui.icons.AssetPickerButton
import app.ui.icons.AssetPreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import evvidex.EvviDexStyle as EditorStyle
import evvidex.showDescriptionSection as TierDescriptionField
import evvidex.showTitleSection as TierTitleField
import app.miviza.MiviZaView
import app.ui.toolbar.Save as SaveButton
import app.ui.toolbar.TopBar
import app.ui.toolbar.TitleText as TopBarTitle
import androidx.compose.foundation.layout.imePadding

/**
 * Passes TopBar three composable lambdas: the shared back button content, a save button driven by
 * isEnabled and onSaveClicked, and the tier title built from tierTitle with an empty first
 * argument.
 */
@Composable
fun TierEditionSaveBar(tierIndex: Int, onSaveClicked: () -> Unit, isEnabled: Boolean) {
    TopBar(
        TierEditionComposables.screenContent,
        {
            Box {
                SaveButton(isEnabled, onSaveClicked, AppTheme.accent)
            }
        },
        {
            Box {
                TopBarTitle(tierTitle("", tierIndex), true)
            }
        }
    )
}

@Composable
fun TierEditionScreen(viewModel: MysteryBoxTierEditionViewModel = viewModel()) {
    val style = EditorStyle.OnDominantColor

    // OpenDocument yields null when the picker is dismissed, and in that case the loading flag is
    // left untouched.
    val launch = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { chosenUri: Uri? ->
        if (chosenUri != null) {
            // Set with value on the main thread before the background work starts.
            // OnAssetPickedContinuation sets it back to false with postValue.
            viewModel.loadingState.value = true
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                OnAssetPickedContinuation(viewModel, chosenUri)()
            }
        }
    }

    val isProcessing = viewModel.loadingStateView.observeAsState(false).value

    MiviZaView(
        isProcessing,
        TierEditionComposables.processingContent
    ) {
        Column(
            modifier = Modifier
                .background(Color.Black, RectangleShape)
                .composed { statusBarsPadding() }
                .composed { navigationBarsPadding() }
                .imePadding()
        ) {
            TierEditionSaveBar(
                viewModel.tierIndex,
                ViewModelSaveReference(viewModel),
                viewModel.canSaveLiveData.observeAsState(false).value
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // The title field's trailing callback moves focus through
                // descriptionFocusRequester, which is also the requester handed to the description
                // field.
                val titleFocusRequester = FocusRequester()
                val descriptionFocusRequester = FocusRequester()
                SectionSpacer()
                // While tierState has no value, the picker keeps a plain Modifier; once it has
                // one, the button fills the width. The preview uses only the first entry of
                // assets, so a null or empty list shows no preview.
                val asset = viewModel.tierState.observeAsState().value
                val assetModifier = derivedStateOf {
                    if (asset == null) Modifier else Modifier.fillMaxWidth()
                }
                val metaData = derivedStateOf { asset?.assets?.firstOrNull() }.value
                // The picker accepts any image or video MIME type, and its content lambda draws
                // AssetPreview only when metaData is non-null.
                AssetPickerButton(
                    { launch.launch(arrayOf("image/*", "video/*")) },
                    AppTheme.background,
                    AppTheme.content,
                    AppTheme.border,
                    assetModifier.value
                ) {
                    metaData?.let { AssetPreview(it) }
                }
                SectionSpacer()
                TierTitleField(viewModel, titleFocusRequester, style) {
                    descriptionFocusRequester.requestFocus()
                }
                SectionSpacer()
                TierDescriptionField(viewModel, descriptionFocusRequester, style)
                SectionSpacer()
            }
        }
    }
}
