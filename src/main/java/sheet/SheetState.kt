/*
 * Keeps the payment sheet's result in Compose state and shares one holder through a composition
 * local.
 */
package sheet

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import com.stripe.android.paymentsheet.PaymentSheetResult

/** The payment sheet's last result, set by MainActivity's PaymentSheet callback. */
class SheetState {
    /**
     * Null until a result arrives; because this is Compose state, setting it recomposes every
     * reader.
     */
    val result = mutableStateOf<PaymentSheetResult?>(null)
}

/** The activity's SheetState, for the screens that open the payment sheet. */
val LocalSheetState = staticCompositionLocalOf { SheetState() }
