/*
 * Values that can be parcelled, serialized and drawn by Compose.
 */
package app.state2

import android.os.Parcelable
import androidx.compose.runtime.Composable
import java.io.Serializable

interface RenderableParcel : Serializable, Parcelable {

    @Composable
    fun render()
}
