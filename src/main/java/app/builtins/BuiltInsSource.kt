/*
 * Marker type: a package fragment supplying built-ins, adding no members.
 */
package app.builtins

import descriptors.PackageFragment

interface BuiltInsSource : PackageFragment
