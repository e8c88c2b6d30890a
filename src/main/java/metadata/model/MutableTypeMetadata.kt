/*
 * Type metadata that links to an owner type and reports nullability.
 */
package metadata.model

public interface MutableTypeMetadata : TypeMetadata {
  public val owner: TypeMetadata

  public fun isNullable(): Boolean
}
