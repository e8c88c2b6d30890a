/*
 * Holds fixed composable lambdas used as list rows and screen slots: spacing and divider rows, a
 * checkbox icon, a back-button header and a title header. As properties of an object, each lambda
 * is created once and the same instance is handed to every caller.
 */
package app.lazylist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import app.ui.toolbar.BackButton
import app.ui.toolbar.TitleText
import com.welnenia.R

object PostCreationSingletons {

    /**
     * An empty box 80 dp tall, so it only adds vertical space to the list.
     */
    val dividerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.height(80.dp)
        )
    }

    /**
     * Shows the gradient checkbox when hasAll is true, otherwise the empty circle;
     * contentDescription is null, so accessibility services skip the icon.
     */
    val checkboxIconLambda: @Composable (Boolean) -> Unit = { hasAll ->
        Image(
            painter = painterResource(
                id = if (hasAll) R.drawable.ic_white_checkbox_in_gradient_circle else R.drawable.ic_empty_circle
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }

    /**
     * This and the next two lambdas render nothing, for slots that need a composable but have no
     * content.
     */
    val placeholderLambda: @Composable () -> Unit = { }

    val spacerLambda: @Composable () -> Unit = {}

    val footerLambda: @Composable () -> Unit = {}

    // Thin full-width separator line between list sections
    val sectionLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(16.dp)
                .height(1.dp)
                .fillMaxWidth()
                .background(AppColors.dividerColor)
        )
    }

    /**
     * A back button tinted deep green, wrapped in a Box.
     */
    val scaffoldLambda: @Composable () -> Unit = {
        Box {
            BackButton(
                color = AppColors.colorDeepGreen
            )
        }
    }

    /**
     * The title text is a fixed literal, not a string resource.
     */
    val selectNftsLambda: @Composable () -> Unit = {
        Box {
            TitleText("Select NFT(s)", true)
        }
    }
}
