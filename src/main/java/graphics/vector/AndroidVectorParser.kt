package graphics.vector

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser
import androidx.core.content.res.ComplexColorCompat
import androidx.core.content.res.TypedArrayUtils

/**
 * Reads attributes from an [AttributeSet] and the underlying xml, keeping track of
 * the changing configurations of every attribute read.
 */
class AndroidVectorParser(@get:JvmName("getXmlParser") val xmlParser: XmlPullParser) {
    // Union of the changing configurations of all attributes read so far.
    var config = 0

    fun readFloat(
        array: TypedArray,
        name: String,
        index: Int,
        default: Float
    ): Float {
        val value = TypedArrayUtils.getNamedFloat(array, xmlParser, name, index, default)
        // Recorded after the read, so if getNamedFloat throws, config is left unchanged.
        addConfig(array.changingConfigurations)
        return value
    }

    fun readInt(
        array: TypedArray,
        name: String,
        index: Int,
        default: Int
    ): Int {
        val value = TypedArrayUtils.getNamedInt(array, xmlParser, name, index, default)
        addConfig(array.changingConfigurations)
        return value
    }

    fun readString(
        array: TypedArray,
        index: Int
    ): String? {
        // Reads straight from the TypedArray, not through xmlParser; getString returns null when
        // the attribute has no value.
        val value = array.getString(index)
        addConfig(array.changingConfigurations)
        return value
    }

    /**
     * Resolves the AttributeSet into a [TypedArray] and records its changing configurations.
     */
    fun obtainAttributes2(
        res: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        val value = TypedArrayUtils.obtainAttributes(res, theme, set, attrs)
        // Taken from the new array itself, so later reads from it add the same bits again, which
        // OR makes harmless.
        addConfig(value.changingConfigurations)
        return value
    }

    /**
     * Parses a color value.
     */
    fun readComplexColor(
        array: TypedArray,
        theme: Resources.Theme,
        name: String,
        index: Int
    ): ComplexColorCompat {
        val value = TypedArrayUtils.getNamedComplexColor(array, xmlParser, theme, name, index, 0)
        addConfig(array.changingConfigurations)
        return value
    }

    /**
     * OR only adds bits and never clears them, so order and repeats don't matter. Example: 0x1,
     * then 0x4, then 0x1 gives 0x5.
     */
    fun addConfig(config: Int) {
        this.config = this.config or config
    }

    override fun toString(): String = "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        if (xmlParser != other.xmlParser) return false
        return config == other.config
    }

    /**
     * config is mutable and part of the hash, so the hash changes after any read that adds new
     * bits.
     */
    override fun hashCode(): Int = xmlParser.hashCode() * 31 + config
}
