package app.feed2

import app.createModule.preview.PotentialAsset
import app.crop.editor.cropAspectRatio
import app.ui.slider.findAsset
import com.welnenia.apiClient.models.Module

/**
 * The ratio of the module's first asset, taken from the local asset it was made from while the
 * server's files are not there yet: its crop's ratio. Null when there is no such asset or crop.
 */
fun fallbackAspectRatio(module: Module, fallbackAssets: Map<String, PotentialAsset>): Float? =
    fallbackAssets.findAsset(module.assets?.firstOrNull())?.cropAspectRatio(false)
