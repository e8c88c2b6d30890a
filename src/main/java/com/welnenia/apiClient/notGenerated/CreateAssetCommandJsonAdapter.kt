/*
 * Converts CreateAssetCommand to and from a JSON object keyed uuid, crop, dominant_color and
 * video_cover_frame. Each value is handed to an adapter obtained from the Moshi instance. Reading
 * walks the object once, matching keys by their position in options and skipping unknown keys. It
 * then builds the result with the primary constructor when every optional key appeared. Otherwise
 * it uses the synthetic defaults constructor, looked up by reflection and cached. Writing names
 * the keys in a fixed order.
 */
package com.welnenia.apiClient.notGenerated

import com.welnenia.apiClient.models.Crop
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateAssetCommandJsonAdapter(moshi: Moshi) : JsonAdapter<CreateAssetCommand>() {
    /**
     * Filled on the first use of the defaults path. Volatile lets other threads see the cached
     * constructor; a race costs only a second identical lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CreateAssetCommand>? = null

    /**
     * The index of each name here is the branch number in fromJson, so reordering these strings
     * needs the when branches reordered too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "crop", "dominant_color", "video_cover_frame")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val nullableCropAdapter: JsonAdapter<Crop?> = moshi.adapter(Crop::class.java, emptySet(), "crop")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dominantColor")
    private val nullableVideoCoverFrameAdapter: JsonAdapter<VideoCoverFrame?> =
        moshi.adapter(VideoCoverFrame::class.java, emptySet(), "videoCoverFrame")

    override fun fromJson(reader: JsonReader): CreateAssetCommand {
        var uuid: String? = null
        var crop: Crop? = null
        var dominantColor: String? = null
        var videoCoverFrame: VideoCoverFrame? = null
        // A cleared bit marks an optional property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and that key and its value are then
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while a missing uuid key is caught
                    // later by missingProperty.
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }

                1 -> {
                    crop = nullableCropAdapter.fromJson(reader)
                    // Bits map to constructor parameters: 1 is uuid and is never cleared, 2 is
                    // crop, 4 is dominant_color and 8 is video_cover_frame.
                    mask = mask and 2.inv()
                }

                2 -> {
                    dominantColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    videoCoverFrame = nullableVideoCoverFrameAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // ~14 is -1 with bits 2, 4 and 8 cleared, which happens only if all three optional keys
        // appeared. Example: with only crop and dominant_color present, mask is ~6, bit 8 stays
        // set and the else branch runs.
        if (mask == 14.inv()) {
            return CreateAssetCommand(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                crop = crop,
                dominantColor = dominantColor,
                videoCoverFrame = videoCoverFrame,
            )
        } else {
            // Some optional properties are missing: let the defaults constructor fill them in
            val localConstructor: Constructor<CreateAssetCommand> = this.constructorRef
                ?: CreateAssetCommand::class.java.getDeclaredConstructor(
                    String::class.java,
                    Crop::class.java,
                    String::class.java,
                    VideoCoverFrame::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The set bits in mask tell the synthetic constructor which parameters take their
            // declared defaults; the trailing null fills its marker parameter.
            return localConstructor.newInstance(
                uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                crop,
                dominantColor,
                videoCoverFrame,
                mask,
                null
            )
        }
    }

    /**
     * Null values need the nullSafe wrapper; this adapter itself rejects them.
     */
    override fun toJson(writer: JsonWriter, value: CreateAssetCommand?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)

        writer.name("crop")
        nullableCropAdapter.toJson(writer, value.crop)

        writer.name("dominant_color")
        nullableStringAdapter.toJson(writer, value.dominantColor)

        writer.name("video_cover_frame")
        nullableVideoCoverFrameAdapter.toJson(writer, value.videoCoverFrame)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "CreateAssetCommand" + ")"
}
