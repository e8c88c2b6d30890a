/*
 * Named accessor metadata giving a setter signature as a class identifier, plus its property's
 * name.
 */
package metadata.model

import metadata.name.ClassIdentifier
import metadata.name.SimpleName

public interface PropertyAccessorMetadata : NamedMetadata {
  public val setterSignature: ClassIdentifier

  public val propertyName: SimpleName
}
