/*
 * Gives every avatar request the same drawable while loading, on error and when the data is null;
 * the IntSize argument is ignored.
 */
package app.avatar

import androidx.compose.ui.unit.IntSize

import coil.request.ImageRequest

import com.welnenia.R

val AvatarPlaceholderConfig: ImageRequest.Builder.(IntSize) -> ImageRequest.Builder = {
    fallback(R.drawable.user_placeholder_feed)
        .error(R.drawable.user_placeholder_feed)
        .placeholder(R.drawable.user_placeholder_feed)
}
