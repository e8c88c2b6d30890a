/*
 * Typed string identifiers for posts and boards that can travel through an Android Parcel or Java
 * serialization.
 */
package app.state2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

sealed class EntityId : Parcelable, Serializable {
    abstract val uuid: String

    /**
     * Reads uuid on each access and holds no separate value.
     */
    val id: String
        get() = uuid

    @Parcelize
    data class PostId(override val uuid: String) : EntityId()

    @Parcelize
    data class BoardId(override val uuid: String) : EntityId()
}

typealias PostId = EntityId.PostId
