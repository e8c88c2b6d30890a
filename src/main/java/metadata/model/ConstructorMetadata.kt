/*
 * Constructor metadata carrying a primary flag, a call to mark it primary, and a return type.
 */
package metadata.model

public interface ConstructorMetadata : ModuleMetadata {
  public val isPrimary: Boolean

  public fun markPrimary()

  public fun returnType(): TypeMetadata
}
