/*
 * Converts AppleIdentity to and from a JSON object with Moshi, using a String adapter for the
 * required code and nullable adapters for the optional fields. fromJson gathers fields into locals
 * and tracks in a bit mask which optional fields were present. It then calls either the plain
 * constructor or Kotlin's defaults constructor, whose reflective lookup is cached in
 * constructorRef. toJson writes every key in a fixed order.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AppleIdentityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppleIdentity>() {
  /**
   * The key order fixes the indexes that selectName returns in fromJson, so it must match the when
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authorization_code",
      "user_identifier", "given_name", "family_name", "email", "known_real_user")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "authorizationCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "userIdentifier")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "knownRealUser")

  /**
   * Cached after the first reflective lookup; volatile so other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<AppleIdentity>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AppleIdentity").append(')')
    }

  override fun fromJson(reader: JsonReader): AppleIdentity {
    var authorizationCode: String? = null
    var userIdentifier: String? = null
    var givenName: String? = null
    var familyName: String? = null
    var email: String? = null
    var knownRealUser: Boolean? = null
    // Every bit starts set; each optional field found clears its bit, from bit 1 for
    // user_identifier up to bit 5 for known_real_user, while bit 0 stays set. A repeated key
    // overwrites the earlier value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here, while a missing key is only caught after the loop.
          authorizationCode = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("authorizationCode", "authorization_code", reader)
        }
        1 -> {
          userIdentifier = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          givenName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          familyName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          knownRealUser = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown keys make selectName return -1 and are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 is the mask with bits 1 to 5 cleared, meaning all five optional fields were
    // present, so no defaults are needed.
    if (mask == 0xffffffc1.toInt()) {
      // All parameters, result in direct call to constructor
      @Suppress("UNCHECKED_CAST") // Will not produce a ClassCastException unless there is a bug
      return AppleIdentity(
          authorizationCode = authorizationCode ?: throw Util.missingProperty("authorizationCode",
              "authorization_code", reader),
          userIdentifier = userIdentifier,
          givenName = givenName,
          familyName = familyName,
          email = email,
          knownRealUser = knownRealUser
        )
    } else {
      // Some optional field was absent, so the mask goes to the defaults constructor, whose set
      // bits select the default null. For JSON with only authorization_code and email the mask is
      // 0xffffffef, and the other four optional fields take defaults.
      @Suppress("UNCHECKED_CAST") // Will not produce a ClassCastException unless there is a bug
      val localConstructor: Constructor<AppleIdentity> = constructorRef ?:
          AppleIdentity::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          authorizationCode ?: throw Util.missingProperty("authorizationCode", "authorization_code",
              reader), 
          userIdentifier, 
          givenName, 
          familyName, 
          email, 
          knownRealUser, 
          mask,
          null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppleIdentity?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    // Null optional fields still go through the nullable adapters; whether the key then appears
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("authorization_code")
    stringAdapter.toJson(writer, value_.authorizationCode)

    writer.name("user_identifier")
    nullableStringAdapter.toJson(writer, value_.userIdentifier)

    writer.name("given_name")
    nullableStringAdapter.toJson(writer, value_.givenName)

    writer.name("family_name")
    nullableStringAdapter.toJson(writer, value_.familyName)

    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)

    writer.name("known_real_user")
    nullableBooleanAdapter.toJson(writer, value_.knownRealUser)


    writer.endObject()
  }
}
