/*
 * Describes a declaration together with its visibility and modifiers. It exposes its members:
 * nested types and class names, context receivers, properties, functions, extra functions and enum
 * entries. It also reports flags for inline, data, external, companion and enum, and gives its
 * qualified name and outer declaration. The initialize and seal calls sit beside these queries.
 */
package metadata.model

import metadata.name.QualifiedName
import metadata.name.SimpleName

public interface DeclarationMetadata : Declaration, VisibilityMetadata, Modifiable {
  public val nestedTypes: Collection<ConstructorMetadata>

  public val isInline: Boolean

  public val isData: Boolean

  public fun initialize()

  public fun getNestedClassNames(): Collection<SimpleName>

  public fun getContextReceivers(): Collection<ReceiverMetadata>

  public fun getProperties(): Collection<ValueMetadata>

  public fun getFunctions(): Collection<FunctionMetadata>

  public fun getExtraFunctions(): Collection<FunctionMetadata>

  public fun getEnumEntries(): Collection<EnumEntryMetadata>

  public fun seal()

  public fun isExternal(): Boolean

  public fun isCompanion(): Boolean

  public fun isEnum(): Boolean

  /**
   * Nullable, so callers must handle a declaration that has no qualified name.
   */
  public fun getFqName(): QualifiedName?

  public fun getOuter(): DeclarationMetadata?
}
