/*
 * Composable lambdas for the resell screen: a top bar that holds only a navigation icon, and a
 * button label reading "Resell" in the medium primary text style.
 */
package app.resell.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import app.ui.common.AppTextStyles
import app.ui.toolbar.NavigationIcon

object ResellComposables {
    val ResellTopBarLambda: @Composable () -> Unit = {
        Box {
            NavigationIcon()
        }
    }

    val ResellButtonLambda: @Composable () -> Unit = {
        Text(
            text = "Resell",
            style = AppTextStyles.mediumPrimaryNormal,
        )
    }
}
