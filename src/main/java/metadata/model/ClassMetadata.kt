/*
 * Contract for class metadata exposing nested classes, an optional companion identifier, cache
 * control and a supertype lookup.
 */
package metadata.model

import metadata.name.ClassIdentifier

public interface ClassMetadata : Annotated {
  public val nestedClasses: Collection<NamedMetadata>

  public val companionObject: ClassIdentifier?

  public fun clearCache()

  public fun refresh()

  public fun supertype(): DeclarationMetadata
}
