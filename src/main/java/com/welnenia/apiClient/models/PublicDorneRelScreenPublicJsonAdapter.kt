package com.welnenia.apiClient.models

import ni.z_2
import xh.b0_2
import xh.f0_2
import xh.r_2
import xh.u_2
import xh.y_2

class PublicDorneRelScreenPublicJsonAdapter(
    moshi: b0_2,
) : r_2<PublicDorneRelScreenPublic>() {
    /**
     * Branch numbers in b follow the position of each name here, so reorder both together.
     */
    private val options: u_2.a_2 =
        u_2.a_2.a("gifts", "early_access")

    private val nullableListOfGiftPublicAdapter: r_2<List<GiftPublic>?> =
        moshi.c(f0_2.e(List::class.java, GiftPublic::class.java), z_2.c, "gifts")

    private val nullableListOfEarlyAccessPublicAdapter: r_2<List<EarlyAccessPublic>?> =
        moshi.c(f0_2.e(List::class.java, EarlyAccessPublic::class.java), z_2.c, "earlyAccess")

    /**
     * Both fields are optional. A missing key and an explicit null both leave the list null, and
     * no field is required.
     */
    override fun b(reader: u_2): PublicDorneRelScreenPublic {
        reader.b()
        var gifts: List<GiftPublic>? = null
        var earlyAccess: List<EarlyAccessPublic>? = null
        while (reader.i()) {
            when (reader.T(options)) {
                -1 -> {
                    reader.Y()
                    reader.a0()
                }
                0 ->
                    gifts = nullableListOfGiftPublicAdapter.b(reader)
                1 ->
                    earlyAccess = nullableListOfEarlyAccessPublicAdapter.b(reader)
            }
        }
        reader.g()
        return PublicDorneRelScreenPublic(
            gifts = gifts,
            earlyAccess = earlyAccess,
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun e(writer: y_2, value: PublicDorneRelScreenPublic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.m("gifts")
        nullableListOfGiftPublicAdapter.e(writer, value.gifts)

        writer.m("early_access")
        nullableListOfEarlyAccessPublicAdapter.e(writer, value.earlyAccess)

        writer.h()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PublicDorneRelScreenPublic)"
    }
}
