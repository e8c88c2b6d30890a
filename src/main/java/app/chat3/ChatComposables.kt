/*
 * Holds small composable content pieces as objects and exposes them as ready-made lambdas for slot
 * parameters. Four pieces render nothing, one shows a loading indicator, one shows an "Unmuting"
 * label, and two center a white back button in a Box.
 */
package app.chat3

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import app.ui.fetch.loadingIndicator
import app.ui.toolbar.BackButton
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.BoxScope
import ui.text.showText
import androidx.compose.ui.graphics.Color

object ChatComposables {

    object EmptyBaseViewContent {
        @Composable
        fun BoxScope.Content() {
            
        }
    }

    object BaseViewContent {
        @Composable
        fun BoxScope.Content() {
            loadingIndicator()
        }
    }

    object EmptyBaseViewOverlayContent {
        @Composable
        fun BoxScope.Content() {
            
        }
    }

    object UnmutingProgressContent {
        @Composable
        fun BoxScope.Content() {
            showText("Unmuting")
        }
    }

    object ChatScreenContent {
        @Composable
        fun Content() {
            Box(contentAlignment = Alignment.Center) {
                BackButton(Color.White)
            }
        }
    }

    object ChatScreenPreviewContent {
        @Composable
        fun Content() {
            Box(contentAlignment = Alignment.Center) {
                BackButton(Color.White)
            }
        }
    }

    object EmptyContent {
        @Composable
        fun Content() {
            
        }
    }

    object EmptyPreviewContent {
        @Composable
        fun Content() {
            
        }
    }

    /**
     * Content is a BoxScope extension declared inside an object, so run supplies the object while
     * this lambda supplies the BoxScope receiver; this slot renders nothing.
     */
    val chatContentLambda: @Composable BoxScope.() -> Unit = { EmptyBaseViewContent.run { Content() } }
    /**
     * This slot shows the loading indicator.
     */
    val chatEmptyLambda: @Composable BoxScope.() -> Unit = { BaseViewContent.run { Content() } }
    val chatBottomBarLambda: @Composable BoxScope.() -> Unit = { EmptyBaseViewOverlayContent.run { Content() } }
    /**
     * This slot shows the "Unmuting" label.
     */
    val chatBackgroundLambda: @Composable BoxScope.() -> Unit = { UnmutingProgressContent.run { Content() } }
    /**
     * These two lambdas render the same centered white back button.
     */
    val chatFamilyLambda: @Composable () -> Unit = { ChatScreenContent.run { Content() } }
    val emptyChatFamilyLambda: @Composable () -> Unit = { ChatScreenPreviewContent.run { Content() } }
    val emptyChatScreenLambda: @Composable () -> Unit = { EmptyContent.run { Content() } }
    val emptyChatScreenBarLambda: @Composable () -> Unit = { EmptyPreviewContent.run { Content() } }
}
