/*
 * Lays out the schedule user picker as a white column that fills the width and 95% of the
 * available height. The column holds a title bar, a Surface in the mid gradient color and the
 * picked-users list backed by the view model, which defaults to the one scoped to the nearest
 * ViewModelStoreOwner.
 */
package app.ui.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.common.AppColors
import app.ui.common.TitleBar
import app.ui.usersPicker.CommonPickedUsersWrapper
import app.ui.utils.hideKeyboardOnTaps
import app.ui2.Surface
import com.welnenia.ui.usersPickerForSchedule.UsersPickerForScheduleViewModel
import androidx.compose.ui.graphics.Color

/**
 * User picker screen for a schedule.
 */
@Composable
fun UsersPickerForScheduleScreen(model: UsersPickerForScheduleViewModel = viewModel()) {
    // Children stack top to bottom in call order; 0.95 of an 800 pixel max height gives 760
    // pixels.
    Column(
        modifier =
            Modifier.fillMaxWidth().fillMaxHeight(0.95f).background(Color.White).hideKeyboardOnTaps(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleBar.Content("Give early access to...")
        Surface(AppColors.colorGradientMid)
        CommonPickedUsersWrapper(model)
    }
}
