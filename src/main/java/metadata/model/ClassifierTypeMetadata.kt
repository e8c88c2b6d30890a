/*
 * Type metadata whose classifier is given as a builtin type value.
 */
package metadata.model

import app.builtins.BuiltinType

public interface ClassifierTypeMetadata : TypeMetadata {
  public val classifier: BuiltinType
}
