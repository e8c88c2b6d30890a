/*
 * Returns the visible item infos from the list state's current layout, read anew on each call.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyListState

private class CaptureValueLambda(private val listState: LazyListState) : () -> Any? {
    override fun invoke(): Any? {
        return listState.layoutInfo.visibleItemsInfo
    }
}
