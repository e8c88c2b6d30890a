/*
 * Type metadata that can produce an expanded form of itself as another type.
 */
package metadata.model

public interface TypedMetadata : TypeMetadata {
  public fun expandedType(): TypeMetadata
}
