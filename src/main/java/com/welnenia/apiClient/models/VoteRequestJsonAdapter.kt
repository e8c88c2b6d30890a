/*
 * Converts VoteRequest to and from a JSON object with the keys op, tt and tu. The two enum fields
 * go through Moshi adapters for Operation and EntityType, and the UUID through a String adapter.
 * fromJson records in a bit mask which keys appeared. It calls the plain constructor only when all
 * three did; otherwise it calls, by reflection, the Kotlin default-argument constructor, so
 * missing fields take their defaults. That constructor is cached in a volatile field after the
 * first lookup. toJson writes the three keys in the order op, tt, tu.
 */
package com.welnenia.apiClient.models

import com.welnenia.apiClient.models.VoteRequest.Operation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.domain.EntityType
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class VoteRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VoteRequest>() {

    /**
     * The position of each name is the index selectName returns, so it must match branches 0 to 2
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("op", "tt", "tu")

    private val nullableOpAdapter: JsonAdapter<Operation?> =
        moshi.adapter(Operation::class.java,
            emptySet(), "op")

    private val nullableTargetTypeAdapter: JsonAdapter<EntityType?> =
        moshi.adapter(EntityType::class.java,
            emptySet(), "tt")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,
            emptySet(), "tu")

    /**
     * Volatile so one thread's cached constructor is visible to others; a duplicate lookup by a
     * racing thread stores an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<VoteRequest>? = null

    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("VoteRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): VoteRequest {
        var op: Operation? = null
        var targetType: EntityType? = null
        var targetUuid: String? = null
        // Bit 0 is cleared for op, bit 1 for tt and bit 2 for tu. A key given as JSON null still
        // clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    op = nullableOpAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    targetType = nullableTargetTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    targetUuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
            }
        }
        reader.endObject()
        // With all three keys present the mask is 0xfffffff8. For example,
        // {"op":"like","tu":"abc"} leaves bit 1 set, giving 0xfffffffa. That takes the reflective
        // path, where targetType receives its default of null.
        return if (mask0 == 0xfffffff8.toInt()) {
            VoteRequest(op, targetType, targetUuid
            )
        } else {
            // The parameter types must match VoteRequest's constructor exactly, followed by the
            // int mask and the marker. Any change to the properties changes this signature.
            val localConstructor: Constructor<VoteRequest> = this.constructorRef ?:
                VoteRequest::class.java.getDeclaredConstructor(Operation::class.java,
                    EntityType::class.java, String::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // The mask passes through unchanged, and the marker argument is null.
            localConstructor.newInstance(op, targetType, targetUuid, mask0, null)
        }
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: VoteRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        } else {
            writer.beginObject()
            writer.name("op")
            nullableOpAdapter.toJson(writer, value.op)
            writer.name("tt")
            nullableTargetTypeAdapter.toJson(writer, value.targetType)
            writer.name("tu")
            nullableStringAdapter.toJson(writer, value.targetUuid)
            writer.endObject()
        }
    }
}
