/*
 * Chooses how one asset of a post is shown: a looping ExoPlayer video or a cropped image, with the
 * locally picked asset shown instead while the remote one has no formats. Each video gets its own
 * player for its url, bound to an AndroidView and released when it leaves composition; playback
 * and volume follow two composition locals.
 */
package app.ui.slider

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.createModule.preview.PotentialAsset
import app.domain.MediaType
import app.feed2.PlaybackErrorLogger
import app.feed2.PlayerBinderLambda
import app.feed2.PlayerViewFactory
import app.imageviewer.CroppedAsset
import app.state2.Locals
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.welnenia.apiClient.models.Asset
import feed.SoundControlLocal

/**
 * One asset of a post's module: its video, or its image under the asset's crop. While the post's
 * asset has no files yet (it is still uploading), the local asset it was made from shows instead.
 */
@Composable
fun assetModuleDefaults(
    index: Int,
    asset: Asset?,
    assets: PotentialAsset?,
    modifier: Modifier = Modifier.fillMaxSize(),
) {
    val formats = asset?.formats
    when {
        // A null asset also lands here, since formats is then null; with no local asset either,
        // nothing is drawn.
        formats == null -> if (assets != null) assetPreview(index, assets, modifier)
        // Video prefers formats.video over video3752x, and images prefer full1080 over original;
        // if both are null, the url passed on is null.
        asset.kind == MediaType.video -> VideoAsset((formats.video ?: formats.video3752x)?.downloadUrl, modifier)
        else -> CroppedAsset((formats.full1080 ?: formats.original)?.downloadUrl, asset.crop, modifier)
    }
}

/**
 * A local asset picked for a post: its video, or its image under its crop.
 */
@Composable
fun assetPreview(index: Int, asset: PotentialAsset, modifier: Modifier) {
    if (asset.videoData != null) {
        VideoAsset(asset.uri, modifier)
    } else {
        CroppedAsset(asset.uri, asset.crop, modifier)
    }
}

/**
 * A video that loops, playing only while its page is the active one (DefaultFalseLocal), with sound
 * while the feed's sound switch (SoundControlLocal) is on. The player lives as long as the video stays in composition.
 */
@Composable
private fun VideoAsset(url: String?, modifier: Modifier) {
    val context = LocalContext.current
    val active = Locals.DefaultFalseLocal.current
    val soundOn = SoundControlLocal.current.state.value
    // The player is keyed on url, so a new url builds a new player, and the DisposableEffect keyed
    // on player then releases the old one.
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            addListener(PlaybackErrorLogger())
            url?.let { setMediaItem(MediaItem.fromUri(it)) }
            repeatMode = Player.REPEAT_MODE_ONE
            prepare()
        }
    }
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    // This runs again whenever the player, the active flag or the sound switch changes; turning
    // sound off sets the volume to 0, so the video keeps playing muted.
    LaunchedEffect(player, active, soundOn) {
        player.playWhenReady = active
        player.volume = if (soundOn) 1f else 0f
    }
    // factory creates the view once; update runs after creation and on later recompositions to
    // bind this player to it.
    AndroidView(
        factory = PlayerViewFactory(player, AspectRatioFrameLayout.RESIZE_MODE_ZOOM),
        modifier = modifier,
        update = PlayerBinderLambda(player),
    )
}
