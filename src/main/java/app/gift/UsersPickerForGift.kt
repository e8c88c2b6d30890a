/*
 * Composable screen for choosing gift receivers, laid out as a white column holding a title bar, a
 * surface in the gradient-mid color, and the shared picked-users wrapper. The wrapper receives the
 * gift picker view model, which is taken from viewModel() unless a caller passes one.
 */
package app.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.foundation.background
import app.ui.common.AppColors
import app.ui.common.TitleBar
import app.ui.usersPicker.CommonPickedUsersWrapper
import app.ui.utils.hideKeyboardOnTaps
import app.ui2.Surface
import com.welnenia.ui.usersPickerForGift.UsersPickerForGiftViewModel

/**
 * With no argument, viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
 * recompositions reuse the same model.
 */
@Composable
fun UsersPickerForGift(
    model: UsersPickerForGiftViewModel = viewModel()
) {
    // The column fills the width and 95% of the available height, and its children are stacked
    // from the top at the start edge in the order written.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.95f)
            .background(Color.White)
            .hideKeyboardOnTaps(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBar.Content("Give to...")
        Surface(
            token = AppColors.colorGradientMid
        )
        CommonPickedUsersWrapper(model)
    }
}
