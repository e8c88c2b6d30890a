/*
 * Holds swappable composable slots for the purchase UI. Each slot is a mutable var, so any caller
 * can replace it at runtime. The defaults show a placeholder box, nothing, a collected label or a
 * lock icon.
 */
package app.nft.purchase

import app.ui.common.AppTextStyles
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.welnenia.R
import app.ui.schedule.PlaceholderContent

object PurchaseScreens {
    /**
     * As a plain static field, Java code can assign this slot directly.
     */
    @JvmField
    var placeholder: @Composable () -> Unit = {
        Box {
            PlaceholderContent()
        }
    }

    /**
     * Shows nothing until some caller assigns it.
     */
    @JvmField
    var purchaseScreen: @Composable () -> Unit = {}

    @JvmField
    var collectedToast: @Composable () -> Unit = {
        Text("NFT Collected", style = AppTextStyles.labelStyle)
    }

    // The lock is only shown while the flag is false.
    @JvmField
    var lockIcon: @Composable (Boolean) -> Unit = { unlocked ->
        if (!unlocked) {
            // The null content description makes accessibility services skip the icon.
            Icon(painterResource(R.drawable.ic_lock), contentDescription = null, tint = Color.White)
        }
    }
}
