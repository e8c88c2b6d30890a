/*
 * Container with a qualified name that adds annotations through an untyped creator function, plus
 * a finish call.
 */
package metadata.model

import metadata.name.QualifiedName

public interface MutableDeclarationMetadata : ContainerMetadata, Annotated {
  public val fqName: QualifiedName

  public fun addAnnotation(
    annotationCreator: Function1<*, *>,
  )

  public fun finish()
}
