/*
 * Emits one Tab per ProfileTab, in list order. A click writes the tab's index into
 * viewModel.tabIndex, while highlighting is judged against the separately passed selectedTabIndex.
 */
package app.profile

import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.common.AppColors
import com.welnenia.ui.profile.ProfileViewModel

class TabsLambda(
  val tabs: List<ProfileTab>,
  val selectedTabIndex: State<Int>,
  val viewModel: ProfileViewModel
) {
  @Composable
  operator fun invoke() {
    tabs.forEachIndexed { index, tab ->
      val colorSelected = AppColors.colorGrey
      val colorDefault = AppColors.colorPink
      // Highlighting only follows a click when the caller passes a State backed by
      // viewModel.tabIndex, because the click writes there and not to this State.
      val selected = index == selectedTabIndex.value

      Tab(
        selected = selected, onClick = {
          viewModel.tabIndex.value = index
        }, icon = { TabContentLambda(tab)() }, selectedContentColor = colorSelected,
        unselectedContentColor = colorDefault
      )
    }
  }
}
