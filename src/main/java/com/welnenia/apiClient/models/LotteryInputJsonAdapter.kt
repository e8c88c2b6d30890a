/*
 * Converts LotteryInput to and from a JSON object with snake_case keys, handing each value to a
 * Moshi adapter for its type, including a parameterized adapter for the prizes list. fromJson
 * accepts keys in any order and skips unknown ones. It fails on an explicit null for a required
 * value as soon as that value is read, and on an absent required value once the object has ended.
 * Only bound_folder_uuid and bound_folder are tracked in a bitmask, which picks between the plain
 * constructor and a cached default-argument constructor found by reflection. The key list, branch
 * indices, mask bits and constructor parameter types must stay aligned with LotteryInput.
 */
package com.welnenia.apiClient.models

import com.welnenia.apiClient.notGenerated.CreatePostCommand
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import app.domain.CustomizationKind
import java.lang.reflect.Constructor
import org.threeten.bp.OffsetDateTime

class LotteryInputJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LotteryInput>() {
    /**
     * selectName returns the position of a matched key, so these nine entries fix the numbers used
     * by the when branches below. Reordering them would send values to the wrong fields.
     */
    private val options =
        JsonReader.Options.of(
            "uuid",
            "bound_folder_uuid",
            "bound_folder",
            "kind",
            "sale_start_scheduled_time",
            "sale_end_scheduled_time",
            "big_reveal_scheduled_time",
            "wildcard",
            "prizes",
        )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "uuid")

    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "bound_folder_uuid")

    private val nullableFolderInputAdapter =
        moshi.adapter<FolderInput?>(FolderInput::class.java, emptySet(), "boundFolder")

    private val lotteryKindAdapter =
        moshi.adapter<CustomizationKind>(CustomizationKind::class.java, emptySet(), "kind")

    /**
     * One adapter serves all three timestamps, so they share whatever OffsetDateTime format the
     * Moshi instance is configured with.
     */
    private val offsetDateTimeAdapter =
        moshi.adapter<OffsetDateTime>(OffsetDateTime::class.java, emptySet(), "saleStartScheduledTime")

    private val createPostCommandAdapter =
        moshi.adapter<CreatePostCommand>(CreatePostCommand::class.java, emptySet(), "wildcard")

    /**
     * This adapter is built from List<CreatePostCommand> as a parameterized type, so Moshi knows
     * the element type when reading the prizes array.
     */
    private val listOfCreatePostCommandAdapter =
        moshi.adapter<List<CreatePostCommand>>(
            Types.newParameterizedType(
                List::class.java,
                CreatePostCommand::class.java,
            ),
            emptySet(),
            "prizes",
        )

    @Volatile
    private var constructorRef: Constructor<LotteryInput>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LotteryInput)"

    override fun fromJson(reader: JsonReader): LotteryInput {
        var uuid: String? = null
        var bound_folder_uuid: String? = null
        var boundFolder: FolderInput? = null
        var kind: CustomizationKind? = null
        var saleStartScheduledTime: OffsetDateTime? = null
        var saleEndScheduledTime: OffsetDateTime? = null
        var bigRevealScheduledTime: OffsetDateTime? = null
        var wildcard: CreatePostCommand? = null
        var prizes: List<CreatePostCommand>? = null
        // All bits start set. Reading bound_folder_uuid clears bit 1 and reading bound_folder
        // clears bit 2; no other branch touches the mask.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required value throws unexpectedNull right away, naming both
                // the Kotlin property and the JSON key.
                0 ->
                    uuid =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "uuid",
                            "uuid",
                            reader,
                        )

                1 -> {
                    bound_folder_uuid = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as present.
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    boundFolder = nullableFolderInputAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 ->
                    kind =
                        lotteryKindAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "kind",
                            "kind",
                            reader,
                        )

                4 ->
                    saleStartScheduledTime =
                        offsetDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "saleStartScheduledTime",
                            "sale_start_scheduled_time",
                            reader,
                        )

                5 ->
                    saleEndScheduledTime =
                        offsetDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "saleEndScheduledTime",
                            "sale_end_scheduled_time",
                            reader,
                        )

                6 ->
                    bigRevealScheduledTime =
                        offsetDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "bigRevealScheduledTime",
                            "big_reveal_scheduled_time",
                            reader,
                        )

                7 ->
                    wildcard =
                        createPostCommandAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "wildcard",
                            "wildcard",
                            reader,
                        )

                8 ->
                    prizes =
                        listOfCreatePostCommandAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "prizes",
                            "prizes",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // After the object closes, any required value that is still null was absent from the JSON
        // and is reported with missingProperty in the constructor call below.
        reader.endObject()

        // All parameters with default values were present
        return if (mask0 == 0xfffffff9.toInt()) {
            // This branch is taken only when both optional keys appeared. 0xfffffff9 is -1 with
            // bits 0x2 and 0x4 cleared, so the plain constructor receives every value directly.
            LotteryInput(
                uuid =
                    uuid
                        ?: throw missingProperty("uuid", "uuid", reader),
                bound_folder_uuid = bound_folder_uuid,
                boundFolder = boundFolder,
                kind =
                    kind
                        ?: throw missingProperty("kind", "kind", reader),
                saleStartScheduledTime =
                    saleStartScheduledTime ?: throw missingProperty(
                        "saleStartScheduledTime",
                        "sale_start_scheduled_time",
                        reader,
                    ),
                saleEndScheduledTime =
                    saleEndScheduledTime ?: throw missingProperty(
                        "saleEndScheduledTime",
                        "sale_end_scheduled_time",
                        reader,
                    ),
                bigRevealScheduledTime =
                    bigRevealScheduledTime ?: throw missingProperty(
                        "bigRevealScheduledTime",
                        "big_reveal_scheduled_time",
                        reader,
                    ),
                wildcard =
                    wildcard
                        ?: throw missingProperty("wildcard", "wildcard", reader),
                prizes =
                    prizes
                        ?: throw missingProperty("prizes", "prizes", reader),
            )
        } else {
            // Example: JSON with bound_folder_uuid but without bound_folder leaves mask0 at
            // 0xfffffffd, so bit 2 stays set and boundFolder takes its default of null. The types
            // repeat LotteryInput's nine parameters in order, then the mask int and the
            // DefaultConstructorMarker slot, which receives null.
            val localConstructor: Constructor<LotteryInput> =
                this.constructorRef ?: LotteryInput::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        FolderInput::class.java,
                        CustomizationKind::class.java,
                        OffsetDateTime::class.java,
                        OffsetDateTime::class.java,
                        OffsetDateTime::class.java,
                        CreatePostCommand::class.java,
                        List::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Required values are checked in argument order, so when several are missing, the one
            // named in the exception follows constructor order, not JSON order.
            localConstructor.newInstance(
                uuid ?: throw missingProperty("uuid", "uuid", reader),
                // bound_folder_uuid
                bound_folder_uuid,
                // boundFolder
                boundFolder,
                kind ?: throw missingProperty("kind", "kind", reader),
                // saleStartScheduledTime
                saleStartScheduledTime
                    ?: throw missingProperty(
                        "saleStartScheduledTime",
                        "sale_start_scheduled_time",
                        reader,
                    ),
                // saleEndScheduledTime
                saleEndScheduledTime
                    ?: throw missingProperty(
                        "saleEndScheduledTime",
                        "sale_end_scheduled_time",
                        reader,
                    ),
                // bigRevealScheduledTime
                bigRevealScheduledTime
                    ?: throw missingProperty(
                        "bigRevealScheduledTime",
                        "big_reveal_scheduled_time",
                        reader,
                    ),
                wildcard ?: throw missingProperty("wildcard", "wildcard", reader),
                prizes ?: throw missingProperty("prizes", "prizes", reader),
                mask0,
                // DefaultConstructorMarker
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: LotteryInput?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // Keys are written in the same order as options. The two nullable values go through
        // nullable adapters, so a null reaches the writer, and its serializeNulls setting decides
        // whether the key appears.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("bound_folder_uuid")
        nullableStringAdapter.toJson(writer, value.bound_folder_uuid)
        writer.name("bound_folder")
        nullableFolderInputAdapter.toJson(writer, value.boundFolder)
        writer.name("kind")
        lotteryKindAdapter.toJson(writer, value.kind)
        writer.name("sale_start_scheduled_time")
        offsetDateTimeAdapter.toJson(writer, value.saleStartScheduledTime)
        writer.name("sale_end_scheduled_time")
        offsetDateTimeAdapter.toJson(writer, value.saleEndScheduledTime)
        writer.name("big_reveal_scheduled_time")
        offsetDateTimeAdapter.toJson(writer, value.bigRevealScheduledTime)
        writer.name("wildcard")
        createPostCommandAdapter.toJson(writer, value.wildcard)
        writer.name("prizes")
        // The list adapter writes prizes as a JSON array, passing each element through the
        // CreatePostCommand adapter.
        listOfCreatePostCommandAdapter.toJson(writer, value.prizes)
        writer.endObject()
    }
}
