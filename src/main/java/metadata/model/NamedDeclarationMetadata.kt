/*
 * Annotated metadata that carries a simple name for the declaration.
 */
package metadata.model

import metadata.name.SimpleName

public interface NamedDeclarationMetadata : Annotated {
  public val name: SimpleName
}
