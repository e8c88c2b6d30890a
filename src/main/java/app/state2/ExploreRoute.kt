/*
 * Defines the explore section's routes as a serializable sealed hierarchy. It has two singleton
 * screens and two routes that carry data. Equality for the data routes is written by hand, so two
 * instances with equal fields compare equal.
 */
package app.state2

import app.explore.ExploreKeys
import app.hashtag.Hashtag
import java.io.Serializable

sealed class ExploreRoute : Serializable {
    object ExploreHome : ExploreRoute()

    object ExploreTrending : ExploreRoute()

    class Hashtags(
        val hashtag: Hashtag,
        val nextPage: Int,
    ) : ExploreRoute() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Hashtags) return false

            if (hashtag != other.hashtag) return false
            if (nextPage != other.nextPage) return false

            return true
        }

        /**
         * Combines hashtag's hash with nextPage using the multiplier 31. For example, hash 5 and
         * page 2 give 157, and routes that are equal by equals get equal hashes.
         */
        override fun hashCode(): Int {
            var result = hashtag.hashCode()
            result = 31 * result + nextPage
            return result
        }

        override fun toString(): String = "Hashtags(hashtag=$hashtag, nextPage=$nextPage)"
    }

    class Discover(
        val exploreKeys: ExploreKeys
    ) : ExploreRoute() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Discover) return false
            if (exploreKeys != other.exploreKeys) return false
            return true
        }

        /**
         * The hash comes only from currentKey. Discover routes that share currentKey but differ
         * elsewhere in their keys collide, and equals then tells them apart.
         */
        override fun hashCode(): Int {
            return exploreKeys.currentKey
        }

        override fun toString(): String = "Discover(exploreKeys=$exploreKeys)"
    }
}
