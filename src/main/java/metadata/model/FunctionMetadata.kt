/*
 * Function metadata with parameter types, a receiver, signature and JVM name strings, and a
 * suspend flag.
 */
package metadata.model

public interface FunctionMetadata : TypeMetadata {
  public val valueParameters: List<TypeMetadata>

  public val receiverType: Declaration

  public val signature: String

  public val jvmName: String

  public fun isSuspend(): Boolean
}
