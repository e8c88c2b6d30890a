package feed

import androidx.compose.runtime.staticCompositionLocalOf
import app.feed2.PaymentNavigator

/** The activity's PaymentNavigator, for the screens under PaymentSheetHost. */
val SoundControlLocal = staticCompositionLocalOf<PaymentNavigator> { error("No PaymentNavigator provided") }
