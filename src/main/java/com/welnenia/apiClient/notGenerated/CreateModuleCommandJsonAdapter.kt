/*
 * Converts CreateModuleCommand to and from a JSON object keyed type, layout_options, assets and
 * dominant_color. Values go through adapters from the Moshi instance, including a parameterized
 * List adapter for the assets. Reading matches keys by their position in options and skips unknown
 * ones. It rejects explicit nulls for the three required fields and reports any that are absent
 * once the object ends. When dominant_color was absent, the result is built through the cached
 * synthetic defaults constructor so that its default applies. Writing names the four keys in a
 * fixed order, and the list elements are written by whatever adapter Moshi supplies for
 * CreateAssetCommand.
 */
package com.welnenia.apiClient.notGenerated

import app.createModule.preview.ModuleType
import com.welnenia.apiClient.models.LayoutOptions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateModuleCommandJsonAdapter(moshi: Moshi) : JsonAdapter<CreateModuleCommand>() {
    /**
     * Cached after the first time dominant_color is missing. Volatile makes the cached constructor
     * visible across threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CreateModuleCommand>? = null

    /**
     * The position of each name is the branch number used in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "layout_options", "assets", "dominant_color")

    private val moduleTypeAdapter: JsonAdapter<ModuleType> =
        moshi.adapter(ModuleType::class.java, emptySet(), "type")
    private val layoutOptionsAdapter: JsonAdapter<LayoutOptions> =
        moshi.adapter(LayoutOptions::class.java, emptySet(), "layoutOptions")
    /**
     * The parameterized type makes Moshi resolve an element adapter for CreateAssetCommand rather
     * than treating elements as untyped values.
     */
    private val listOfCreateAssetCommandAdapter: JsonAdapter<List<CreateAssetCommand>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CreateAssetCommand::class.java), emptySet(), "assets")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dominantColor")

    override fun fromJson(reader: JsonReader): CreateModuleCommand {
        var type: ModuleType? = null
        var layoutOptions: LayoutOptions? = null
        var assets: List<CreateAssetCommand>? = null
        var dominantColor: String? = null
        // A cleared bit marks an optional property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = moduleTypeAdapter.fromJson(reader)
                    // A JSON null for a required field throws immediately, while an absent key is
                    // reported after endObject by missingProperty.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                1 -> {
                    layoutOptions = layoutOptionsAdapter.fromJson(reader)
                    if (layoutOptions == null) {
                        throw Util.unexpectedNull("layoutOptions", "layout_options", reader)
                    }
                }

                2 -> {
                    assets = listOfCreateAssetCommandAdapter.fromJson(reader)
                    if (assets == null) {
                        throw Util.unexpectedNull("assets", "assets", reader)
                    }
                }

                3 -> {
                    dominantColor = nullableStringAdapter.fromJson(reader)
                    // Bit 8 belongs to dominantColor, the only parameter with a default. Bits 1, 2
                    // and 4 stand for the required parameters and are never cleared.
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // ~8 means dominant_color was present. If it was absent, mask stays -1 and the else branch
        // passes that mask so the constructor uses dominantColor's default of null.
        if (mask == 8.inv()) {
            return CreateModuleCommand(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                layoutOptions = layoutOptions ?: throw Util.missingProperty("layoutOptions", "layout_options", reader),
                assets = assets ?: throw Util.missingProperty("assets", "assets", reader),
                dominantColor = dominantColor,
            )
        } else {
            // Some optional properties are missing: let the defaults constructor fill them in
            val localConstructor: Constructor<CreateModuleCommand> = this.constructorRef
                ?: CreateModuleCommand::class.java.getDeclaredConstructor(
                    ModuleType::class.java,
                    LayoutOptions::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Required fields are still checked before the reflective call, so a missing one
            // throws missingProperty on this path too; the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                layoutOptions ?: throw Util.missingProperty("layoutOptions", "layout_options", reader),
                assets ?: throw Util.missingProperty("assets", "assets", reader),
                dominantColor,
                mask,
                null
            )
        }
    }

    /**
     * Null values must be handled by a nullSafe wrapper, since this adapter throws on them.
     */
    override fun toJson(writer: JsonWriter, value: CreateModuleCommand?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        moduleTypeAdapter.toJson(writer, value.type)

        writer.name("layout_options")
        layoutOptionsAdapter.toJson(writer, value.layoutOptions)

        writer.name("assets")
        listOfCreateAssetCommandAdapter.toJson(writer, value.assets)

        writer.name("dominant_color")
        nullableStringAdapter.toJson(writer, value.dominantColor)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "CreateModuleCommand" + ")"
}
