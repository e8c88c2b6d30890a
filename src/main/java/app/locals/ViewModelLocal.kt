package app.locals

import androidx.compose.runtime.staticCompositionLocalOf
import com.welnenia.model.AppStateViewModel

/** The app's AppStateViewModel, for the screens inside the nav host. */
val ViewModelLocal = staticCompositionLocalOf<AppStateViewModel> { error("No AppStateViewModel provided") }
