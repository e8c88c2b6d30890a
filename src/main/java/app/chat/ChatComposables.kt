/*
 * Holds five composable slot values, each pointing at a singleton lambda object, so every read
 * returns the same instance.
 */
package app.chat

import androidx.compose.runtime.Composable

object ChatComposables {
    val chatScaffoldContent: @Composable () -> Unit = ChatScaffoldLambda

    val emptyContent: @Composable () -> Unit = EmptyContentLambda

    val loadingContent: @Composable () -> Unit = LoadingContentLambda

    val chatPanelContent: @Composable () -> Unit = ChatPanelLambda

    val placeholderContent: @Composable () -> Unit = PlaceholderLambda
}
