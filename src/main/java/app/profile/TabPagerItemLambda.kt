/*
 * Draws the tab strip: a 24 dp gap, a white TabRow whose tabs come from TabsLambda, and then a 16
 * dp gap. The same selectedTabIndex state is passed to both the row and TabsLambda, so the
 * indicator and tab highlighting follow that state.
 */
package app.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.welnenia.ui.profile.ProfileViewModel

class TabPagerItemLambda(
  val selectedTabIndex: State<Int>,
  val tabs: List<ProfileTab>,
  val viewModel: ProfileViewModel
) {
  @androidx.compose.runtime.Composable
  operator fun invoke() {
    Spacer(Modifier.size(24.dp))
    // Reading value here makes this composable recompose whenever the selection state changes.
    val selectedIndex = selectedTabIndex.value

    TabRow(
      selectedTabIndex = selectedIndex, backgroundColor = Color.White,
      tabs = { TabsLambda(
        tabs = tabs, selectedTabIndex = selectedTabIndex,
        viewModel = viewModel
      )() }
    )

    // 24.dp minus 8.dp evaluates to 16 dp.
    Spacer(Modifier.size(24.dp - 8.dp))
  }
}
