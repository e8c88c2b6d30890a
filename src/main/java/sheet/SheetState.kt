package sheet

import androidx.compose.runtime.mutableStateOf
import com.stripe.android.paymentsheet.PaymentSheetResult

/** The payment sheet's last result, set by MainActivity's PaymentSheet callback. */
class SheetState {
    val result = mutableStateOf<PaymentSheetResult?>(null)
}
