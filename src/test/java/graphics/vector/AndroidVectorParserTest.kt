/*
 * Exercises AndroidVectorParser's typed reads over an attribute array built from a Robolectric
 * attribute set: present attributes are read by index or by name, and an absent one yields the
 * caller's default.
 */
package graphics.vector

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser

@RunWith(RobolectricTestRunner::class)
class AndroidVectorParserTest {

    @Test
    fun drawableAttributesAreReadByNameWithDefaultsForMissingOnes() {
        val res = RuntimeEnvironment.getApplication().resources
        // The <vector> element of a drawable: android:alpha="0.5" android:name="frame"
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.alpha, "0.5")
            .addAttribute(android.R.attr.name, "frame")
            .build()
        // The same built set serves both as the parser and as the attributes to resolve, cast to
        // XmlPullParser.
        val parser = AndroidVectorParser(attrs as XmlPullParser)
        // The indices used below follow this array's order: 0 is name, 1 is alpha, 2 is tintMode.
        val array = parser.obtainAttributes2(res, null, attrs,
            intArrayOf(android.R.attr.name, android.R.attr.alpha, android.R.attr.tintMode))

        assertEquals("frame", parser.readString(array, 0))
        assertEquals(0.5f, parser.readFloat(array, "alpha", 1, 1f))
        // Not in the xml: the default is returned, not whatever the array holds.
        assertEquals(9, parser.readInt(array, "tintMode", 2, 9))
        // A TypedArray is recycled once it has been read.
        array.recycle()
    }
}
