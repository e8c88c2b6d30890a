/*
 * Names the two pre-reqs editor destinations and builds each one's route string; being
 * Serializable, a destination can be stored or passed whole.
 */
package app.lazylist

import app.state2.EntityId

import java.io.Serializable

sealed class PreReqsDestination: Serializable {
    abstract fun getRoute(): String

    object PreReqsForCreation : PreReqsDestination() {
        override fun getRoute(): String {
            return "createOrEditPreReqs" + "ForPostCreation"
        }
    }

    data class ForEdition(val postId: EntityId.PostId) : PreReqsDestination() {
        override fun getRoute(): String {
            // For example, this gives createOrEditPreReqsForEdition/ followed by the post's uuid
            // as the last path segment.
            return "createOrEditPreReqs" + "ForEdition/" + postId.uuid
        }
    }

}
