/*
 * Reads and writes SearchResults as a JSON object with optional "profiles" and "tags" lists,
 * handing each list to a Moshi adapter for its element type. fromJson walks the object once,
 * storing each known value and clearing one mask bit per key seen. It then calls the two-argument
 * constructor, or, when a key was absent, a reflective constructor that takes the mask so the
 * missing parameters get their defaults. toJson always names both keys in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * { "profiles": [...], "tags": [...] }
 * ```
 */
public class SearchResultsJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResults>() {
    /**
     * Index order here fixes the branch numbers in fromJson: 0 is profiles, 1 is tags.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profiles", "tags")

    private val nullableListOfProfilePublicAdapter: JsonAdapter<List<ProfilePublic>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ProfilePublic::class.java),
            emptySet(),
            "profiles",
        )

    private val nullableListOfTagInfoAdapter: JsonAdapter<List<TagInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TagInfo::class.java),
            emptySet(),
            "tags",
        )

    /**
     * Volatile so a constructor looked up by one thread is seen by others; threads racing on the
     * first lookup each just store what they found.
     */
    @Volatile
    private var constructorRef: Constructor<SearchResults>? = null

    override fun fromJson(reader: JsonReader): SearchResults {
        var profiles: List<ProfilePublic>? = null
        var tags: List<TagInfo>? = null

        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profiles = nullableListOfProfilePublicAdapter.fromJson(reader)
                    // A present key clears its bit even when its value is JSON null, so an
                    // explicit null is kept instead of being replaced by the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    tags = nullableListOfTagInfoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown key -> skip value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All properties present: call the primary constructor directly
        if (mask == -4) return SearchResults(profiles, tags)

        // Otherwise the default-arguments constructor fills in the missing ones
        val localConstructor: Constructor<SearchResults> = this.constructorRef
            ?: SearchResults::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Example: JSON with only "tags" leaves mask -1 and 2.inv() = -3, so bit 0 is still set
        // and profiles takes its default while tags is passed as read; the trailing null fills the
        // marker slot.
        return localConstructor.newInstance(profiles, tags, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchResults?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("profiles")
        nullableListOfProfilePublicAdapter.toJson(writer, value.profiles)

        writer.name("tags")
        nullableListOfTagInfoAdapter.toJson(writer, value.tags)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResults)"
}
