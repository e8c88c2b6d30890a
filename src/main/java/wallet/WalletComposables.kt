/*
 * Holds fixed composable lambdas for the slots of a wallet screen. The two drawer slots show an
 * image banner, the scaffold slot shows a back button, and the title slot shows centred text. The
 * list slot takes any list and draws nothing.
 */
package wallet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.toolbar.BackButton
import app.ui.common.AppColors.colorDeepGreen
import app.ui.common.AppTextStyles.mediumSecondary
import app.ui.common.imageBanner

object WalletComposables {

    val drawerContent: @Composable ColumnScope.() -> Unit = {
        imageBanner()
    }

    /**
     * Has the same body as drawerContent: both only call imageBanner inside a ColumnScope.
     */
    val drawerBody: @Composable ColumnScope.() -> Unit = {
        imageBanner()
    }

    val scaffoldContent: @Composable () -> Unit = {
        Box(modifier = Modifier) {
            BackButton(color = colorDeepGreen)
        }
    }

    val titleContent: @Composable () -> Unit = {
        Box(modifier = Modifier) {
            // Modifier.align comes from BoxScope and centres the label inside the Box around it.
            Text("Wallet", modifier = Modifier.align(Alignment.Center), style = mediumSecondary)
        }
    }

    val listContent: @Composable (List<*>) -> Unit = { }
}
