package feed

import androidx.compose.runtime.staticCompositionLocalOf
import com.google.android.exoplayer2.upstream.cache.Cache

/** The activity's media cache, for the players under it. */
val CacheLocal = staticCompositionLocalOf<Cache> { error("No media Cache provided") }
