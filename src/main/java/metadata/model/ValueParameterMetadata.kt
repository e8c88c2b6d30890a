/*
 * Parameter metadata with a type, a vararg flag and a simple name, also acting as an annotation
 * container.
 */
package metadata.model

import metadata.name.SimpleName

public interface ValueParameterMetadata : ContainerMetadata {
  public val type: TypeMetadata

  public val isVararg: Boolean

  public val name: SimpleName
}
