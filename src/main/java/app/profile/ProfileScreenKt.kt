/*
 * Builds the top of a profile screen: profileContent lays out a row of action buttons and follower
 * counters, then passes the featured posts to featuredSection. Which buttons appear depends on
 * whether the state is a ProfileState.OtherProfile. Every button click sends an action through the
 * dispatcher read from LocalDispatcher, so navigation and editing are handled outside these
 * composables. Spacing in the featured row comes from the top-level contentPadding.
 */
package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.welnenia.ui.profile.ProfileViewModel
import app.pager.ModulePost
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.NavigateTo
import app.state2.ProfileReducer
import app.state2.ScreenReducer
import app.navigation.routes.Route
import app.navigation.routes.NavArgType
import app.ui.common.AppColors
import app.ui.common.LabelText
import app.imageviewer.GalleryItem as FeaturedItem
import arrow.core.Either

/**
 * featuredSection uses this both as the row's outer horizontal padding and as the gap between
 * cards, so changing it moves both.
 */
val contentPadding = 16.dp

  @Composable
  fun featuredSection(items: List<ModulePost>?) {
    // A null or empty list draws nothing at all, not even the spacers or the Featured label.
    if (!items.isNullOrEmpty()) {
      Spacer(Modifier.size(24.dp))
      LabelText("Featured")
      Spacer(Modifier.size(16.dp))
      BoxWithConstraints {
        // Every card gets the same fixed 140 by 181 dp box with 16 dp rounded corners, and this
        // one modifier is reused for all items in the row.
        val cardModifier = Modifier.width(140.dp).height(181.dp).clip(RoundedCornerShape(16.dp))
        val local_dispatcher = LocalDispatcher.current
        LazyRow(
          modifier = Modifier.fillMaxWidth(),
          contentPadding = PaddingValues(horizontal = contentPadding),
          horizontalArrangement = Arrangement.spacedBy(contentPadding)
        ) {
          // No key is passed, so lazy items are identified by their position in the list.
          items(items) { item -> FeaturedItem(item, cardModifier) }
        }
      }
    }
  }

  @Composable
  fun profileContent(
    data: ProfileState,
    screenWidth: Long,
    viewModel: ProfileViewModel,
  ) {
    // Read once here, so the click lambdas in both branches capture the same dispatcher.
    val dispatcher = LocalDispatcher.current
    val user = data.user
    val items = data.featured
    Column {
      Spacer(Modifier.size(16.dp))
      Row(Modifier.padding(horizontal = 16.dp)) {
        // Only an OtherProfile state gets Follow and Message. Any other ProfileState is laid out
        // with Edit and Share instead.
        if (data is ProfileState.OtherProfile) {
          FollowOrUnfollow(screenWidth, viewModel)
          Spacer(Modifier.width(16.dp))
          // weight(1f) gives this button the row width left after the unweighted follow control,
          // spacers and counters. The chat route is built from data.other's uuid, not from
          // data.user.
          ActionButton(
            text = "Message",
            onClick = { dispatcher.dispatch(NavigateTo(Route.Chat(NavArgType.DirectByOtherProfileIdType(data.other.nano.uuid)))) },
            bgColor = Either.Left(AppColors.colorButton),
            color = AppColors.colorButton,
            textColor = AppColors.colorButtonText,
            modifier = Modifier.weight(1f)
          )
        } else {
          // Edit and Share both carry weight 1f, so they split the remaining width equally.
          // Either.Right selects a gradient background with color left null, while Either.Left
          // selects a solid colour.
          ActionButton(
            text = "Edit",
            onClick = { dispatcher.dispatch(ProfileReducer) },
            bgColor = Either.Right(AppColors.gradientPrimary),
            color = null,
            textColor = Color.White,
            modifier = Modifier.weight(1f)
          )
          Spacer(Modifier.width(16.dp))
          ActionButton(
            text = "Share",
            onClick = { dispatcher.dispatch(ScreenReducer(Route.Settings, false)) },
            bgColor = Either.Left(AppColors.colorButton),
            color = AppColors.colorButton,
            textColor = AppColors.colorButtonText,
            modifier = Modifier.weight(1f)
          )
        }
        // The counters sit in the same Row but are unweighted, so they are measured at their own
        // size first and the weighted buttons divide what is left.
        Spacer(Modifier.size(16.dp))
        ProfileTab(
          label = "Followers",
          count = user.followerCount,
          screen = Route.Followers(user.nano.uuid)
        )
        Spacer(Modifier.size(16.dp))
        ProfileTab(
          label = "Followings",
          count = user.followeeCount,
          screen = Route.Followings(user.nano.uuid)
        )
      }
      featuredSection(items)
    }
  }
