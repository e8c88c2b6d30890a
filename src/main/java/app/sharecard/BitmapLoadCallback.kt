/*
 * Turns DrawableTarget callbacks into Resource<Bitmap> values and passes each to one of three
 * handlers. reset reports an Error of type 2, setPlaceholder reports the drawable's bitmap as
 * Fetched, and setErrorDrawable reports Empty.
 */
package app.sharecard

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.ui.common.Resource
import android.graphics.Bitmap
import app.ui.target.DrawableTarget

internal class BitmapLoadCallback(
    private val onEmpty: (Resource<Bitmap>) -> Unit,
    private val onError: (Resource<Bitmap>) -> Unit,
    private val onFetched: (Resource<Bitmap>) -> Unit,
) : DrawableTarget {
    override fun reset() {
        onError(Resource.Error("There seems to be an error, please tap to try again!", type = 2))
    }

    override fun setPlaceholder(result: Drawable) {
        // Expects a BitmapDrawable, because any other Drawable type makes this cast throw.
        onFetched(Resource.Fetched((result as BitmapDrawable).bitmap))
    }

    override fun setErrorDrawable(drawable: Drawable?) {
        onEmpty(Resource.Empty)
    }
}
