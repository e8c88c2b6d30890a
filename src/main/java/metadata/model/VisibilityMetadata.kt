/*
 * Annotated metadata reporting expect, abstract and final flags plus a declaration visibility
 * value.
 */
package metadata.model

import metadata.visibility.DeclarationVisibility

public interface VisibilityMetadata : Annotated {
  public val isExpect: Boolean

  public val visibility: DeclarationVisibility

  public val isAbstract: Boolean

  public fun isFinal(): Boolean
}
