package com.welnenia.apiClient.models

import java.lang.reflect.Constructor
import ni.z_2
import xh.b0_2
import xh.f0_2
import xh.r_2
import xh.u_2
import xh.y_2
import yh.b_2

class PublicNFTCollectionJsonAdapter(
    moshi: b0_2,
) : r_2<PublicNFTCollection>() {
    private val options: u_2.a_2 =
        u_2.a_2.a("cursor", "reposts")

    private val nullableStringAdapter: r_2<String?> =
        moshi.c(String::class.java, z_2.c, "cursor")

    private val nullableListOfPublicNFTRepostMiniAdapter: r_2<List<PublicNFTRepostMini>?> =
        moshi.c(f0_2.e(List::class.java, PublicNFTRepostMini::class.java), z_2.c, "reposts")

    @Volatile
    private var constructorRef: Constructor<PublicNFTCollection>? = null

    override fun b(reader: u_2): PublicNFTCollection {
        reader.b()
        var cursor: String? = null
        var reposts: List<PublicNFTRepostMini>? = null
        // A set bit 0 means cursor was not read and takes its default. -1 has all bits set.
        // Reading cursor clears bit 0, giving 0xFFFFFFFE, which is -2.
        var mask0 = -1
        while (reader.i()) {
            when (reader.T(options)) {
                -1 -> {
                    reader.Y()
                    reader.a0()
                }
                0 -> {
                    cursor = nullableStringAdapter.b(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 ->
                    reposts = nullableListOfPublicNFTRepostMiniAdapter.b(reader)
            }
        }
        reader.g()
        // When only bit 0 is cleared, cursor came from the input, so the primary constructor is
        // called directly. An explicit null cursor also takes this path.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return PublicNFTCollection(
                cursor = cursor,
                reposts = reposts,
            )
        } else {
            // Otherwise the defaults constructor takes the mask and a trailing null, and cursor
            // falls back to its declared default. The constructor is looked up once and cached.
            // Concurrent first reads may each look it up and store it.
            val constructorRef =
                this.constructorRef ?:
                PublicNFTCollection::class.java.getDeclaredConstructor(String::class.java,
                        MutableList::class.java,
                        Int::class.javaPrimitiveType!!,
                        b_2.c).also { this.constructorRef = it }
            return constructorRef.newInstance(
                cursor,
                reposts,
                mask0,
                null
            )
        }
    }

    override fun e(writer: y_2, value: PublicNFTCollection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.m("cursor")
        nullableStringAdapter.e(writer, value.cursor)

        writer.m("reposts")
        nullableListOfPublicNFTRepostMiniAdapter.e(writer, value.reposts)

        writer.h()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PublicNFTCollection)"
    }
}
