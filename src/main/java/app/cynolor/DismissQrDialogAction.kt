/*
 * No-argument callback that sets the view model's loading value to false each time it runs.
 */
package app.cynolor

import com.welnenia.ui.cynoLor.CynoLorViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DismissQrDialogAction(
    private val model: CynoLorViewModel,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        model.mutableLoading.value = false
    }
}
