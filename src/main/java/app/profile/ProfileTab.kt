/*
 * Lists three profile tabs, each pairing a drawable icon with a label string.
 */
package app.profile

import androidx.annotation.StringRes
import com.welnenia.R

/**
 * labelRes is nullable. When it is null, TabContentLambda draws the icon with no content
 * description.
 */
enum class ProfileTab(val iconRes: Int, @StringRes val labelRes: Int?) {

  POSTS(R.drawable.ic_grid, R.string.profile_label_posts), NFTS_CREATIONS(
    R.drawable.ic_star, R.string.profile_label_creations
  ),
  NFTS_COLLECTIONS(R.drawable.ic_diamond, R.string.profile_label_collections)
}
