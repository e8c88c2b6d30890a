/*
 * Builds the profile editing screen in Compose: a top bar with back, title and save, over a
 * scrolling form with a cover pager, an avatar picker with name and handle fields, and four
 * labeled text fields. Data flows one way: the view model's profileLiveData supplies an
 * EditProfileUiModel, each control shows a value from it, and each edit goes back through a view
 * model callback or updateProfile. The pickers open the system document picker and pass the chosen
 * Uri to onAssetsPicked, tagged with a ProfileImageSource saying whether it is the avatar or which
 * cover slot. Cover removal is sent through the dispatcher from LocalDispatcher, not through the
 * view model.
 */
package app.editprofile

import app.ui.common.AppColors
import app.ui.common.AppTypography
import app.ui.common.LabelText
import app.ui.common.TextSize
import app.ui.common.ThemeColors
import app.ui.common.appFontFamily
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welnenia.R
import com.welnenia.apiClient.models.AssetFile
import com.welnenia.ui.editProfile.EditProfileViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import app.avatar.Avatar
import app.avatar.AvatarData
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.LocalIsCurrentPage
import app.miviza.MiviZaView
import app.ui.toolbar.BackButton
import app.ui.toolbar.DefaultSaveButton
import app.ui.toolbar.TitleText
import app.ui.toolbar.TopBarHeight
import app.ui.utils.hideKeyboardOnTaps as hideKeyboardOnTap
import app.profile.PotentialAssetItem
import app.profile.CoverImage

/**
 * Shared by the clip and the border of each empty cover slot, so the outline follows the rounded
 * corners exactly.
 */
val mediaBoxShape = RoundedCornerShape(16.dp)

@Composable
fun EditProfileRoute(
    model: EditProfileViewModel = viewModel(),
) {
    // Starts as false until the LiveData emits, and is handed to MiviZaView on each recomposition.
    val uploading by model.uploadingState.observeAsState(false)
    MiviZaView(uploading) {
        Column(
            Modifier
                .fillMaxSize()
                .background(AppColors.colorBackground)
                .composed { Modifier.statusBarsPadding() }
                .composed { Modifier.navigationBarsPadding() }
                .hideKeyboardOnTap()
        ) {
            // The Box does not position its children, so where the back button, title and save
            // button sit is set inside those composables. heightIn(min) lets the bar grow taller
            // than TopBarHeight if its content needs it.
            Box(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = TopBarHeight)
            ) {
                BackButton()
                TitleText("Edit Profile")
                DefaultSaveButton(model::save)
            }
            EditProfileState(model)
        }
    }
}

@Composable
fun EditProfileState(viewModel: EditProfileViewModel) {
    // The view model's current profile is the initial value, so the form can draw on the first
    // frame before the LiveData emits; if both are null, only the top bar is shown.
    val uiState by viewModel.profileLiveData.observeAsState(viewModel.profile)
    uiState?.let { data ->
        EditProfileForm(data, viewModel)
    }
}

@Composable
fun EditProfileForm(data: EditProfileUiModel, viewModel: EditProfileViewModel) {
    // The pager and the fields scroll together as one column, which works because each pager page
    // has a fixed height of 300dp.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        ImagePager(data, viewModel)
        Spacer(Modifier.size(24.dp))
        Column(Modifier.padding(horizontal = 16.dp)) {
            EditProfileContent(data, viewModel)
            // maxLength only feeds the counter; the text is not cut off, so a 36th character still
            // reaches onSubtitleChanged and the counter turns to the accent colour.
            LabeledTextField(
                label = "Subtitle",
                value = data.subtitle,
                onChange = viewModel::onSubtitleChanged,
                placeholder = "ex: Illustrator at Acme Studio",
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text
                ),
                singleLine = true,
                maxLength = 35,
            )
            // weight is passed on as PlaceholderTextField's maxHeight, so the bio input is capped
            // at 96dp tall and does not grow with longer text.
            LabeledTextField(
                label = "About",
                value = data.bio,
                onChange = viewModel::onAboutChanged,
                placeholder = "Write a bio...",
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text
                ),
                singleLine = false,
                maxLength = 500,
                weight = 96f,
            )
            LabeledTextField(
                label = "Location",
                value = data.location,
                onChange = viewModel::onLocationChanged,
                placeholder = "City, Country",
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text
                ),
                singleLine = true,
                maxLength = 150,
            )
            // A Uri keyboard with no auto-capitalization, so typed addresses are not altered as
            // they are entered.
            LabeledTextField(
                label = "Website",
                value = data.website,
                onChange = viewModel::onWebsiteChanged,
                placeholder = "https://",
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Uri
                ),
                singleLine = true,
                maxLength = 250,
            )
            Spacer(Modifier.height(16.dp))
        }
    }

}

@Composable
fun EditProfileContent(data: EditProfileUiModel, viewModel: EditProfileViewModel) {
    // The same shape is used for clipping and for the border, so the white background and the
    // outline share the same corners.
    val shape = RoundedCornerShape(8.dp)
    Row(
        Modifier
            .clip(shape)
            .border(1.dp, AppColors.colorSurface, shape)
            .background(Color.White)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        MediaPicker(data.editableAvatar, viewModel)
        Spacer(Modifier.width(24.dp))
        // weight(1f, fill = true) gives this column all the row width left after the 56dp avatar
        // and the 24dp spacer, so long names wrap or scroll inside that space rather than push the
        // avatar aside.
        Column(
            Modifier
                .weight(1f, true)
                .align(Alignment.CenterVertically)
        ) {
            val nameStyle = TextStyle(
                fontSize = TextSize.m.size,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
                lineHeight = 27.sp
            )

            // Name Field
            PlaceholderTextField(
                value = data.name,
                onValueChange = { viewModel.updateProfile(NameUpdate(it)) },
                placeholderText = "Enter your name",
                placeholderTextStyle = nameStyle.copy(color = AppColors.colorGrey),
                textStyle = nameStyle.copy(color = AppColors.colorPale), singleLine = true,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The handle field has no placeholder, and its decorationBox only draws the inner
            // field, so an empty handle shows nothing at all.
            BasicTextField(
                value = data.handle,
                onValueChange = {
                    viewModel.updateProfile(HandleUpdate(it))
                },
                textStyle = AppTypography.handle,
                maxLines = 1,
                decorationBox = { innerTextField -> innerTextField() }
            )
        }
    }
}

/**
 * Emits a spacer, a label row, another spacer and the field straight into the caller's layout
 * instead of wrapping them in a container, so it relies on being placed in a Column to stack them.
 * The leading 24dp spacer is what separates one field from the one above it.
 */
@Composable
fun LabeledTextField(
    label: String,
    value: String,
    onChange: (String) -> Unit,
    placeholder: String,
    keyboardOptions: KeyboardOptions,
    singleLine: Boolean = true,
    maxLength: Int? = null,
    weight: Float = Float.NaN,
) {
    Spacer(modifier = Modifier.height(24.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        LabelText(label, 0f)
        Spacer(Modifier.weight(1f))
        // The counter appears only for fields given a maxLength; with null the label row holds
        // just the label.
        maxLength?.let {
            CharacterCount(value.length, it)
        }
    }
    Spacer(Modifier.height(8.dp))
    val fieldStyle = TextStyle(
        fontSize = TextSize.s.size,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 21.sp
    )
    val shape = RoundedCornerShape(8.dp)
    PlaceholderTextField(
        value = value,
        onValueChange = onChange,
        placeholderText = placeholder,
        placeholderTextStyle = fieldStyle.copy(color = AppColors.colorGrey),
        textStyle = fieldStyle.copy(color = AppColors.colorPale),
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        modifier = Modifier
            .clip(shape)
            .border(1.dp, AppColors.colorSurface, shape)
            .background(Color.White)
            .padding(16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        maxHeight = weight,
    )
}

@Composable
fun CharacterCount(currentLength: Int, maxLength: Int) {
    // For example, 36 characters against a limit of 35 shows "36 / 35" in bold accent; exactly 35
    // is not over the limit and stays grey and normal weight.
    val limitExceeded = currentLength > maxLength
    Text(
        text = "$currentLength / $maxLength",
        style = TextStyle(
            color = if (limitExceeded) AppColors.colorAccent else AppColors.colorGrey,
            fontSize = TextSize.xs.size,
            fontWeight = if (limitExceeded) FontWeight.Bold else FontWeight.Normal,
            fontFamily = appFontFamily,
        )
    )
}

@Composable
fun PlaceholderTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholderText: String,
    placeholderTextStyle: TextStyle,
    textStyle: TextStyle,
    singleLine: Boolean,
    keyboardOptions: KeyboardOptions,
    modifier: Modifier,
    maxHeight: Float = Float.NaN,
) {
    Box(modifier = modifier) {
        // The placeholder is drawn beneath the text field in the same Box and disappears as soon
        // as the value has a character, so both line up at the top-left.
        if (value.isEmpty()) {
            Text(placeholderText, style = placeholderTextStyle)
        }
        // With the default NaN, maxHeight.dp is Dp.Unspecified, which heightIn treats as no upper
        // limit; only callers passing a number get a cap.
        BasicTextField(
            value = value, onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight.dp),
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
        )
    }
}

@Composable
fun MediaPicker(assetData: MediaAsset, viewModel: EditProfileViewModel) {
    val context = LocalContext.current
    // The launcher is remembered across recompositions. OpenDocument yields a null uri if the user
    // backs out, and it is passed on unchanged, so onAssetsPicked receives null in that case.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri ->
        viewModel.onAssetsPicked(uri, ProfileImageSource.Avatar(AvatarTarget.ProfileEdition), context)
    }

    // the image upload control
    Box(
        modifier = Modifier
            .size(56.dp)
            .clip(CircleShape)
            .clickable { launcher.launch(arrayOf("image/*")) }
    ) {
        // Each branch fills the same 56dp circle: a plus icon for no avatar, the server thumbnail
        // for an uploaded one, and the local file for one picked but not yet uploaded.
        when (assetData) {
            is EmptyAsset -> {
                Box(
                    Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .border(1.dp, ThemeColors.border, CircleShape)
                        .background(AppColors.colorSurface)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_add),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        tint = AppColors.colorPale
                    )
                }
            }

            is RemoteAsset -> {
                val assetFile: AssetFile? =
                    assetData.apiAsset.formats?.thumb264
                Avatar(
                    AvatarData(
                        url = assetFile?.downloadUrl,
                        size = 56.dp
                    )
                )
            }

            is DraftAsset -> {
                PotentialAssetItem(
                    asset = assetData.potentialAsset,
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                        .background(AppColors.colorSurface)
                )

            }
        }
    }
}

/**
 * Draws the bordered background of an empty cover slot and passes its own BoxScope to the other
 * overload, with the Add operation, so the button can be centred in the slot.
 */
@Composable
fun MediaUploadBox(index: Int, viewModel: EditProfileViewModel) {
    Box(
        Modifier
            .fillMaxSize()
            .clip(mediaBoxShape)
            .border(1.dp, ThemeColors.mediaBorder, mediaBoxShape)
            .background(AppColors.colorSurface)
    ) {
        MediaUploadBox(this, MediaOperation.Add, index, viewModel)
    }
}

/**
 * Needs a BoxScope argument because align exists only inside a BoxScope, and this function is
 * called from one rather than declared as a BoxScope extension.
 */
@Composable
fun MediaUploadBox(
    boxScope: BoxScope,
    boxState: MediaOperation, index: Int,
    viewModel: EditProfileViewModel,
) {
    val context = LocalContext.current

    // Register activity result launcher
    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.OpenDocument()
        ) { uri: Uri? ->
            viewModel.onAssetsPicked(uri, ProfileImageSource.Cover(index), context)
        }

    with(boxScope) {
        // Modifier order matters: clip comes before background and clickable so the fill and the
        // ripple stay inside the rounded corners, and padding comes last so the 8dp inset is
        // inside the tappable area.
        Row(
            modifier = Modifier
                .sizeIn(minHeight = 32.dp)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(8.dp))
                .background(boxState.secondary)
                .clickable { launcher.launch(arrayOf("image/*", "video/*")) }
                .padding(8.dp)
        ) {
            // The icon tint, text colour, label and background all come from the MediaOperation,
            // so a new operation changes the look without editing this layout.
            Icon(
                painterResource(R.drawable.ic_media),
                tint = boxState.primary,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Spacer(Modifier.size(4.dp))
            Text(
                boxState.label,
                style = TextStyle(
                    color = boxState.primary,
                    fontSize = TextSize.xs.size,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                )
            )
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImagePager(data: EditProfileUiModel, viewModel: EditProfileViewModel) {
    // One page is made per entry in coverAssets, so an empty list gives a pager with no pages.
    // Empty entries show an upload button, while draft and uploaded entries show the media with a
    // remove button.
    val coverAssets = data.coverAssets
    val coverCount = coverAssets.size
    // The pager state is remembered across recompositions, so the shown page is kept when the
    // cover list changes.
    val pagerState = rememberPagerState()
    HorizontalPager(
        count = coverCount,
        modifier = Modifier.fillMaxWidth(),
        state = pagerState,
        itemSpacing = 8.dp,
    ) { page ->
        // tells the page content whether it is the page currently shown
        CompositionLocalProvider(LocalIsCurrentPage provides (currentPage == page)) {
            Box(modifier = Modifier.height(300.dp)) {
                when (val asset = coverAssets[page]) {
                    is EmptyAsset -> {
                        MediaUploadBox(page, viewModel)
                    }

                    is DraftAsset -> {
                        PotentialAssetItem(
                            asset = asset.potentialAsset,
                            modifier = Modifier.fillMaxSize()
                        )
                        // Placed after the media in the Box so it is drawn on top, in the top-end
                        // corner.
                        RemoveImageButton(page)
                    }

                    is RemoteAsset -> {
                        CoverImage(asset.apiAsset, null, Modifier.fillMaxSize())
                        RemoveImageButton(page)
                    }
                }
            }
        }
    }
}

/**
 * Sends ImageRemoved with the page index, which is the position in coverAssets, through the
 * dispatcher from the composition local; this is why it takes no view model parameter.
 */
@Composable
fun BoxScope.RemoveImageButton(page: Int) {
    val viewModel = LocalDispatcher.current
    val shape = RoundedCornerShape(8.dp)
    // padding comes before size, so the 32dp button sits 16dp in from the top-end corner, and
    // clickable comes after clip so the touch ripple keeps the rounded shape.
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(16.dp)
            .size(32.dp)
            .clip(shape)
            .border(1.dp, ThemeColors.border, shape)
            .background(ThemeColors.overlay)
            .clickable {
                viewModel.dispatch(ImageRemoved(page))
            }
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(12.dp)
                .align(Alignment.Center),
            tint = Color.White,
        )
    }
}
