/*
 * Declares a pluggable loader that builds a package fragment provider for built-in declarations,
 * with one implementation found at runtime through Java's ServiceLoader. Callers go through
 * lazyInstance, whose lookup runs on first access and throws IllegalStateException when no
 * implementation is registered.
 */
package app.builtins

import declarations.AdditionalClassPartsProvider
import declarations.PackageFqName
import declarations.PlatformDependentDeclarationFilter
import descriptors.ModuleDescriptor
import descriptors.PackageFragmentProvider
import java.util.ServiceLoader
import lock.StateFactory

interface BuiltInsLoader {
    fun createPackageFragmentProvider(
        storageManager: StateFactory,
        module: ModuleDescriptor,
        packageFqNames: Iterable<PackageFqName>,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        isFallback: Boolean
    ): PackageFragmentProvider

    companion object {
        // The first implementation registered under META-INF/services is used.
        val lazyInstance: Lazy<BuiltInsLoader> =
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                // PUBLICATION mode lets concurrent first accesses each run the lookup, but only
                // the first result is kept; the interface's own class loader is used so the lookup
                // searches the class path that loaded this interface.
                ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader).firstOrNull()
                    ?: throw IllegalStateException(
                        "No BuiltInsLoader implementation was found. Please ensure "
                            + "that the META-INF/services/ is not stripped from your application and that the "
                            + "Java virtual machine is not running under a security manager"
                    )
            }
    }
}
