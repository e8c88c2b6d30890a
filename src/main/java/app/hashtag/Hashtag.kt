package app.hashtag

import java.io.Serializable

/**
 * A class for presenting a Hashtag.
 */
@JvmInline
value class Hashtag(val asString: String) : Serializable
