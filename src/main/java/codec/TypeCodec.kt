/*
 * Converts a profile identifier's numeric type to its string name and back; any other value throws
 * IllegalArgumentException.
 */
package codec

/**
 * Names of a ProfileIdentifier's type: 1 is an id, 2 a handle. The name is what a parcel holds and
 * what the profile route carries as its profileArgType.
 */
object TypeCodec {

    fun encode(type: Int): String = when (type) {
        1 -> "id"
        2 -> "handle"
        else -> throw IllegalArgumentException("Unknown profile identifier type $type")
    }

    /** Inverse of encode; a null or unknown name throws. */
    fun decode(name: String?): Int = when (name) {
        "id" -> 1
        "handle" -> 2
        else -> throw IllegalArgumentException("Unknown profile identifier type $name")
    }

    /**
     * Returns the same text as encode, so an unknown type throws here too.
     */
    fun describe(type: Int): String = encode(type)
}
