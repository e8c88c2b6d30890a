/*
 * Reads and writes Endpoint as a JSON object with url, method, headers, expires and curl through
 * Moshi. The first three are required: a JSON null for any of them throws unexpectedNull at once,
 * and a missing key throws missingProperty after the object ends. expires and curl have
 * constructor defaults, so only their presence is recorded in a mask. That mask then decides
 * whether the plain constructor suffices or the reflective defaults constructor, cached in
 * constructorRef, must be used. toJson writes all five names in declaration order.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor
import java.util.Objects

import org.threeten.bp.OffsetDateTime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class EndpointJsonAdapter(moshi: Moshi) : JsonAdapter<Endpoint>() {
  private val options: JsonReader.Options
  private val stringAdapter: JsonAdapter<String>
  private val methodAdapter: JsonAdapter<Endpoint.HttpMethod>
  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>>
  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?>
  private val nullableStringAdapter: JsonAdapter<String?>
  @Volatile
  private var constructorRef: Constructor<Endpoint>? = null

  init {
    this.options = JsonReader.Options.of("url", "method", "headers", "expires", "curl")
    this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "url")
    this.methodAdapter = moshi.adapter(Endpoint.HttpMethod::class.java, emptySet(), "method")
    // Builds the parameterized type Map<String, String> at runtime, since a class literal alone
    // cannot carry the type arguments.
    this.mapOfStringStringAdapter = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet(), "headers")
    this.nullableOffsetDateTimeAdapter = moshi.adapter(OffsetDateTime::class.java, emptySet(), "expires")
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "curl")
  }

  public override fun toString(): String = "GeneratedJsonAdapter(Endpoint)"

  public override fun fromJson(reader: JsonReader): Endpoint {
    // Each bit that is cleared marks a defaulted parameter that was present in the JSON.
    var mask: Int = -1
    var url: String? = null
    var method: Endpoint.HttpMethod? = null
    var headers: Map<String, String>? = null
    var expires: OffsetDateTime? = null
    var curl: String? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here fails at once with the JSON path, unlike an absent key, which is only
          // caught after endObject.
          url = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        1 -> {
          method = this.methodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method", "method", reader)
        }
        2 -> {
          headers = this.mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headers", "headers", reader)
        }
        3 -> {
          expires = this.nullableOffsetDateTimeAdapter.fromJson(reader)
          // Bits 3 and 4 match the positions of expires and curl among the constructor parameters;
          // the required fields take no bit since they have no default.
          mask = mask and -9
        }
        4 -> {
          curl = this.nullableStringAdapter.fromJson(reader)
          mask = mask and -17
        }
      }
    }

    reader.endObject()
    // -25 is -1 with bits 3 and 4 cleared, reached only when both expires and curl were present.
    // If curl alone is missing, mask ends as -9, and the next branch lets the defaults constructor
    // supply curl.
    if (mask == -25) {
      return Endpoint(
        url ?: throw Util.missingProperty("url", "url", reader),
        method ?: throw Util.missingProperty("method", "method", reader),
        headers ?: throw Util.missingProperty("headers", "headers", reader),
        expires,
        curl
      )
    }

    // Missing values are filled in by the synthetic constructor that applies the defaults.
    val localConstructor: Constructor<Endpoint> = this.constructorRef
      ?: Endpoint::class.java.getDeclaredConstructor(String::class.java, Endpoint.HttpMethod::class.java, Map::class.java, OffsetDateTime::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

    // The required fields are checked again here because both paths must reject an object lacking
    // url, method or headers before any constructor runs.
    return localConstructor.newInstance(
      url ?: throw Util.missingProperty("url", "url", reader),
      method ?: throw Util.missingProperty("method", "method", reader),
      headers ?: throw Util.missingProperty("headers", "headers", reader),
      expires,
      curl,
      mask,
      /* DefaultConstructorMarker */ null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Endpoint?) {
    val value = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
    writer.beginObject()
    writer.name("url")
    this.stringAdapter.toJson(writer, value.url)
    writer.name("method")
    this.methodAdapter.toJson(writer, value.method)
    writer.name("headers")
    this.mapOfStringStringAdapter.toJson(writer, value.headers)
    writer.name("expires")
    this.nullableOffsetDateTimeAdapter.toJson(writer, value.expires)
    writer.name("curl")
    this.nullableStringAdapter.toJson(writer, value.curl)
    writer.endObject()
  }
}
