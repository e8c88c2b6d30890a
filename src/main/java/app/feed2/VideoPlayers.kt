/*
 * Shares one set of video players across a screen. VideoPlayersContainer builds a looping,
 * cache-backed player for each video item. It sets their volume from the shared sound switch and
 * releases them when they are no longer needed. It publishes them through a composition local.
 * Each VideoPlayer inside it looks up its player by index, applies the crop and start position,
 * and shows an image placeholder until playback is ready. A VideoPlayer must therefore sit inside
 * a container that holds a player for its index.
 */
package app.feed2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberImagePainter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.welnenia.apiClient.models.AssetFile
import com.welnenia.apiClient.models.Crop
import feed.CacheLocal
import feed.SoundControlLocal

/**
 * One video among a list of assets. index is the asset's position in the full list, so images
 * leave gaps: [image, video] gives one VideoItem with index 1.
 */
data class VideoItem(
    val index: Int,
    val videoUri: String,
    val hasAudio: Boolean,
) {
    /**
     * The inverse of hasAudio.
     */
    fun isSilent(): Boolean = !hasAudio
}

/**
 * The server's video file as a VideoItem; a file with no download URL gives null. A file with no
 * audio channels counts as silent.
 */
fun toVideoItem(file: AssetFile, index: Int): VideoItem? =
    file.downloadUrl?.let { VideoItem(index, it, (file.audioChannels ?: 0) > 0) }

/** The players of the nearest VideoPlayersContainer, by VideoItem index. */
private class VideoPlayers(
    val items: Map<Int, VideoItem>,
    val players: Map<Int, ExoPlayer>,
    val showPlaceholderWhenCached: Boolean,
)

/**
 * Defaults to null, so a VideoPlayer placed outside any container finds no players and draws
 * nothing.
 */
private val LocalVideoPlayers = compositionLocalOf<VideoPlayers?> { null }

/**
 * Makes one looping player per video item, read through the activity's media cache, for the
 * VideoPlayers in content. The players play while the container is in composition and are
 * released when it leaves or the items change. Sound is on only for items with audio while the
 * shared sound control (SoundControlLocal) is on.
 */
@Composable
fun VideoPlayersContainer(
    videoItems: List<VideoItem>,
    feedId: String,
    showPlaceholderWhenCached: Boolean,
    content: @Composable () -> Unit,
) {
    // The context, cache and sound switch are read in composition because the remember block and
    // the effects below use them.
    val context = LocalContext.current
    val cache = CacheLocal.current
    // Reading the state's value here makes this container recompose when the switch flips, which
    // feeds the new value to the volume effect.
    val soundOn = SoundControlLocal.current.state.value
    // Players are rebuilt only when the feed id or the item list changes, compared by equality.
    // Other recompositions reuse them.
    val players = remember(feedId, videoItems) {
        // Media is read through the activity's cache, with DefaultDataSource fetching on a miss.
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
        // The map is keyed by each item's index in the full asset list, which is the key
        // VideoPlayer looks up.
        videoItems.associate { item ->
            item.index to ExoPlayer.Builder(context)
                .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
                .build()
                .apply {
                    addListener(PlaybackErrorLogger())
                    setMediaItem(MediaItem.fromUri(item.videoUri))
                    // Loops the single media item without end.
                    repeatMode = Player.REPEAT_MODE_ONE
                    // Together with prepare, this starts playback as soon as enough media has
                    // buffered.
                    playWhenReady = true
                    prepare()
                }
        }
    }
    // Keyed on the players map, so a rebuild or the container leaving composition releases every
    // player of the old map.
    DisposableEffect(players) {
        onDispose { players.values.forEach { it.release() } }
    }
    // Reapplies the volumes whenever the switch or the players change. For example, with sound on,
    // an item with audio gets 1 and a silent one stays at 0.
    LaunchedEffect(players, soundOn) {
        videoItems.forEach { item ->
            players[item.index]?.volume = if (soundOn && item.hasAudio) 1f else 0f
        }
    }
    // Rebuilt on each composition, with the item map keyed the same way as the players.
    val videoPlayers = VideoPlayers(videoItems.associateBy { it.index }, players, showPlaceholderWhenCached)
    CompositionLocalProvider(LocalVideoPlayers provides videoPlayers) {
        content()
    }
}

/**
 * The video at index of the nearest VideoPlayersContainer, showing only the crop's region of it,
 * started at startPositionMs. Until the player is ready, placeholderUrl's image shows instead; a
 * video already in the media cache skips it unless the container asks for it.
 */
@Composable
fun VideoPlayer(
    placeholderUrl: String?,
    index: Int,
    crop: Crop?,
    startPositionMs: Int,
    modifier: Modifier = Modifier,
) {
    // Outside a container, or at an index with no player, nothing is drawn.
    val videoPlayers = LocalVideoPlayers.current ?: return
    val player = videoPlayers.players[index] ?: return
    val cache = CacheLocal.current
    // Remembered per player. It starts at 1 when the player is already ready, so a video shown
    // again does not flash its placeholder.
    val readyProgress = remember(player) { mutableStateOf(if (player.playbackState == Player.STATE_READY) 1f else 0f) }
    // The listener is given the progress state and stays attached only while this player is shown
    // here.
    DisposableEffect(player) {
        val listener = PlaybackReadyListener(readyProgress)
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    // Seeks once per player and start position. A start of 0 or less leaves the player where it
    // is.
    LaunchedEffect(player, startPositionMs) {
        if (startPositionMs > 0) player.seekTo(startPositionMs.toLong())
    }
    val uri = videoPlayers.items[index]?.videoUri
    // A URI found among the cache's keys counts as cached.
    val cached = uri != null && cache.keys.contains(uri)
    // The placeholder shows only before readiness. If the video is cached and the container did
    // not ask for a placeholder, the video shows at once.
    val showPlaceholder = readyProgress.value < 1f && (videoPlayers.showPlaceholderWhenCached || !cached)
    // Clipping keeps the crop's enlarged video inside the box.
    Box(modifier.clipToBounds()) {
        // The player view is hidden with alpha rather than removed, so it stays bound to the
        // player while the placeholder covers it.
        AndroidView(
            factory = PlayerViewFactory(player, AspectRatioFrameLayout.RESIZE_MODE_FILL),
            modifier = Modifier
                .fillMaxSize()
                .alpha(if (showPlaceholder) 0f else 1f)
                .graphicsLayer {
                    // The crop's region, in fractions of the video, is scaled up to fill the box.
                    if (crop != null && crop.w > 0f && crop.h > 0f) {
                        transformOrigin = TransformOrigin(0f, 0f)
                        scaleX = 1f / crop.w
                        scaleY = 1f / crop.h
                        // With the origin at the top left, a crop with x 0.25 and w 0.5 in a 400
                        // px box gives scale 2 and translation −200. The region that starts at 100
                        // px is therefore moved to the box's left edge.
                        translationX = -crop.x * size.width * scaleX
                        translationY = -crop.y * size.height * scaleY
                    }
                },
            update = PlayerBinderLambda(player),
        )
        // With no placeholder URL, the box stays empty until the video becomes visible.
        if (showPlaceholder && placeholderUrl != null) {
            Image(
                painter = rememberImagePainter(placeholderUrl),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}
