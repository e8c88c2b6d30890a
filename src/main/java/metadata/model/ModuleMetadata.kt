/*
 * Joins container, visibility and named-declaration metadata and adds a module declaration
 * reference.
 */
package metadata.model

public interface ModuleMetadata : ContainerMetadata, VisibilityMetadata, NamedDeclarationMetadata {
  public val module: DeclarationMetadata
}
