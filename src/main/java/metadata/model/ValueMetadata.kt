/*
 * Property-like metadata with a const flag, a typeParameters list and a return type.
 */
package metadata.model

public interface ValueMetadata : ModuleMetadata, Modifiable {
  public val isConst: Boolean

  public val typeParameters: List<ValueParameterMetadata>

  public val returnType: TypeMetadata
}
