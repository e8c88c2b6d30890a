/*
 * Minimal contract for anything that carries a simple name, without annotations.
 */
package metadata.model

import metadata.name.SimpleName

public interface NamedMetadata {
  public val name: SimpleName
}
