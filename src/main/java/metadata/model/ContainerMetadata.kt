/*
 * Annotation container that lists its annotations, finds one by qualified name and exposes a
 * resolve step.
 */
package metadata.model

import metadata.name.QualifiedName

public interface ContainerMetadata : Annotated {
  public val annotations: Collection<ClassMetadata>

  public fun findAnnotation(fqName: QualifiedName): ClassMetadata

  public fun resolve()
}
