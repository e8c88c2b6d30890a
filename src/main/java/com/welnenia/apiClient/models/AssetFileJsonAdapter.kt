/*
 * Converts AssetFile to and from JSON objects with Moshi, matching keys by the names in options
 * and handing each value to a per-type adapter obtained once from the Moshi instance. fromJson
 * collects fields into locals. It then builds the object through the primary constructor when
 * every optional key appeared, or otherwise through the reflective default-argument constructor,
 * which is cached in constructorRef after the first lookup. toJson writes all six keys in a fixed
 * order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class AssetFileJsonAdapter(moshi: Moshi) : JsonAdapter<AssetFile>() {
    /**
     * Volatile so a constructor looked up on one thread becomes visible to others; two threads
     * racing only repeat the lookup and store equal constructors.
     */
    @Volatile
    private var constructorRef: Constructor<AssetFile>? = null
    /**
     * Positions in this list are the selectName results handled below, so the order must match the
     * when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("size", "width", "height", "audio_channels", "duration", "download_url")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "audioChannels")
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "duration")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "downloadUrl")
    override fun toString(): String = "GeneratedJsonAdapter(AssetFile)"
    override fun fromJson(reader: JsonReader): AssetFile {
        var size: Int? = null
        var width: Int? = null
        var height: Int? = null
        var audioChannels: Int? = null
        var duration: BigDecimal? = null
        var downloadUrl: String? = null
        // Each optional field read clears its bit; all set bits mean the field keeps its default
        var mask = -1
        reader.beginObject()
        while(reader.hasNext()) {
            // Unknown keys are skipped along with their value, and a repeated known key overwrites
            // the earlier value.
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here, while an absent key
                    // is reported only after the object closes.
                    size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                }
                1 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                }
                2 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                }
                3 -> {
                    audioChannels = nullableIntAdapter.fromJson(reader)
                    // Bits 3, 4 and 5 match the constructor parameter positions of the three
                    // optional fields.
                    mask = mask and 8.inv()
                }
                4 -> {
                    duration = nullableBigDecimalAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    downloadUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -57 is -1 with 8, 16 and 32 cleared, so it holds only when all three optional keys were
        // read; for example, with duration missing the mask stays -1 - 8 - 32 = -41 and control
        // falls through to the reflective path.
        if (mask == -57) {
            if (size == null) throw Util.missingProperty("size", "size", reader)
            if (width == null) throw Util.missingProperty("width", "width", reader)
            if (height == null) throw Util.missingProperty("height", "height", reader)
            return AssetFile(size, width, height, audioChannels, duration, downloadUrl)
        }
        // Some optional fields were absent: the synthetic constructor fills in their defaults
        val localConstructor: Constructor<AssetFile> = constructorRef ?: AssetFile::class.java.getDeclaredConstructor(
            Int::class.java,
            Int::class.java,
            Int::class.java,
            Int::class.javaObjectType,
            BigDecimal::class.java,
            String::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        if (size == null) throw Util.missingProperty("size", "size", reader)
        if (width == null) throw Util.missingProperty("width", "width", reader)
        if (height == null) throw Util.missingProperty("height", "height", reader)
        // The mask tells the synthetic constructor which arguments to replace with their defaults,
        // and the trailing null fills the marker parameter.
        return localConstructor.newInstance(size, width, height, audioChannels, duration, downloadUrl, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: AssetFile?) {
        // A null value is rejected here instead of being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("audio_channels")
        nullableIntAdapter.toJson(writer, value.audioChannels)
        writer.name("duration")
        nullableBigDecimalAdapter.toJson(writer, value.duration)
        writer.name("download_url")
        nullableStringAdapter.toJson(writer, value.downloadUrl)
        writer.endObject()
    }
}
