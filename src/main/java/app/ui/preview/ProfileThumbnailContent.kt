/*
 * Builds the profile thumbnail screen: a header with back, title and save, then a lazy list with a
 * row of three layout option buttons followed by either an error item or a gallery of posts. The
 * screen reads three LiveData streams from ProfileThumbnailViewModel. The gallery is only built
 * once both thumbnail data and avatar data have arrived, with the profile's own module put ahead
 * of the posts. Layout buttons dispatch SelectThumbnailLayout through the dispatcher from Locals,
 * while the highlighted button follows the layout held in the avatar state. Save and retry call
 * the view model directly.
 */
package app.ui.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welnenia.R
import com.welnenia.ui.profileThumbnail.ProfileThumbnailViewModel
import com.google.accompanist.insets.navigationBarsWithImePadding
import com.google.accompanist.insets.statusBarsPadding
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import app.ui.common.Resource
import app.ui.toolbar.BackButton
import app.ui.toolbar.DefaultSaveButton as SaveButton
import app.ui.toolbar.TitleText
import app.ui.toolbar.TopBarHeight
import app.state2.Locals
import app.state2.ThumbnailLayout
import app.pager.ModulePost
import app.explore.ui.ListItemUiModel
import app.pager.GalleryContent
import app.util.arrangeByLayout

/**
 * Draws one square layout choice. It is a RowScope extension so it can use weight, and tapping it
 * only dispatches the selection rather than changing its own look.
 */
@Composable
fun RowScope.LayoutOptionButton(
    color: Color?,
    galleryLayout: ThumbnailLayout,
    selected: Boolean,
) {
    val dispatch = Locals.DispatcherLocal.current
    // A when expression with no else must cover every ThumbnailLayout, so a new layout needs an
    // icon added here or this stops compiling.
    val thumbnailDrawable = when (galleryLayout) {
        ThumbnailLayout.Single -> R.drawable.ic_square
        ThumbnailLayout.Landscape -> R.drawable.ic_landscape
        ThumbnailLayout.Featured -> R.drawable.ic_big_square
    }
    // The Int overload sets corners as a percent of the size, 16 percent here, and the same shape
    // is used both to clip and to outline.
    val shape = RoundedCornerShape(16)

    // weight(1f) on each of the three buttons splits the width left after the four 16dp spacers
    // equally, e.g. a 360dp row gives (360 - 64) / 3 ≈ 98.7dp squares, and aspectRatio makes each
    // as tall as it is wide.
    var buttonModifier = Modifier
        .weight(1f)
        .aspectRatio(1f)
        .clip(shape)
    // Only unselected options get an outline
    if (!selected) {
        buttonModifier = buttonModifier.border(2.dp, AppColors.colorGrey, shape)
    }
    // When selected, a null color falls back to colorAccent; an unselected button is white
    // whatever color is.
    val backgroundColor = if (selected) color ?: AppColors.colorAccent else Color.White

    Column(
        modifier = buttonModifier
            .background(backgroundColor)
            .clickable {
                // The highlight does not change here; it follows the layout passed in, so it moves
                // only once the observed state carries the new layout.
                dispatch.dispatch(SelectThumbnailLayout(galleryLayout))
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(thumbnailDrawable),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = if (selected) Color.White else AppColors.colorGrey
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(galleryLayout.labelRes),
            style = TextStyle(
                color = if (selected) Color.White else AppColors.colorGreyText,
                fontSize = FontSize.small.size,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                fontFamily = ProximaNovaFonts.fontFamily
            )
        )
    }
}

@Composable
fun profileThumbnailScreen(model: ProfileThumbnailViewModel = viewModel()) {
    // observeAsState yields null until each LiveData emits, so articles and state may be null on
    // the first compositions.
    val articles = model.thumbnailData.observeAsState().value
    val layoutData by model.profileDetails.observeAsState()
    val state = model.avatarData.observeAsState().value

    // The profile itself is shown as the first entry, ahead of the posts
    val itemList: List<ListItemUiModel<ModulePost>>? =
        if (articles != null && state != null) {
            // The prepended local post is built from the avatar state's module fields, and the
            // combined list goes to arrangeByLayout with each post's layout as its key.
            val module = state.moduleState
            arrangeByLayout(listOf(
                ModulePost.LocalPost(
                    module.layout,
                    module.galleryCrop,
                    module.module,
                    module.assets,
                    null,
                    if (state.nftSettings != null) 1 else 0
                )
            ) + articles) { it.layout }
        } else {
            // With no list, only the options row plus an error or empty item can show.
            null
        }

    val dispatch = Locals.DispatcherLocal.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsWithImePadding()
    ) {
        header {
            model.save()
        }
        LazyColumn {
            item {
                // color takes whatever getDuration returns on the avatar state; both arguments are
                // null until avatar data arrives, leaving every button unselected.
                layoutOptions(
                    color = state?.getDuration(),
                    layout = state?.moduleState?.layout
                )
            }
            // Order matters: an error in profileDetails wins even when itemList is ready, the list
            // comes next, and the empty item is reached only when no list exists; any other case
            // adds nothing after the options.
            if (layoutData is Resource.Error) {
                // invoke is called explicitly because ErrorItem is a class with a composable
                // invoke operator, constructed again each time this item composes.
                item { ErrorItem(model).invoke() }
            } else if (itemList != null) {
                // Items are addressed by index, and each post is drawn by
                // GalleryContent.showGallery with a 16dp corner shape and the screen's dispatcher.
                items(itemList.size) { index ->
                    GalleryContent.showGallery(itemList[index], RoundedCornerShape(16.dp), null, dispatch)
                }
            } else if (layoutData is Resource.Empty) {
                item {}
            }
        }
    }
}

@Composable
fun layoutOptions(
    color: Color?,
    layout: ThumbnailLayout?,
) {
    // The 16dp spacers sit before, between and after the three buttons, and a button is selected
    // only when its layout equals the given one, so a null layout selects none.
    Row {
        Spacer(Modifier.width(16.dp))
        LayoutOptionButton(
            color,
            ThumbnailLayout.Single,
            ThumbnailLayout.Single == layout,
        )
        Spacer(Modifier.width(16.dp))
        LayoutOptionButton(
            color,
            ThumbnailLayout.Landscape,
            ThumbnailLayout.Landscape == layout
        )
        Spacer(Modifier.width(16.dp))
        LayoutOptionButton(
            color,
            ThumbnailLayout.Featured,
            ThumbnailLayout.Featured == layout
        )
        Spacer(Modifier.width(16.dp))
    }
}

@Composable
fun header(
    onSave: () -> Unit,
) {
    // Back button, title and save button are all children of one Box, so their placement in the
    // bar depends on their own modifiers; the bar is at least TopBarHeight tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = TopBarHeight)
    ) {
        BackButton()
        TitleText(stringResource(R.string.profile_thumbnail), true)
        SaveButton(
            onClick = onSave
        )
    }
}
