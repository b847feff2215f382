/*
 * Finds the descriptor for a Java class by trying, in order, the resolver cache for source
 * classes, the inner scope of the resolved outer class, and then the first package fragment of the
 * class's package.
 */
package app.resolver

import fragments.LazyJavaPackageFragment
import structure.JavaClass
import structure.SourceKind
import descriptors.ClassDescriptor
import lookup.LookupLocation
import cache.JavaResolverCache
import lazy.PackageFragmentProvider

class ClassResolver (
    val packageFragmentProvider: PackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache
) {

    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val fqName = javaClass.fqName
        // Source classes with a name are answered only from the cache; a miss returns null rather
        // than falling through.
        if (fqName != null && javaClass.sourceKind == SourceKind.SOURCE) {
            return javaResolverCache.getClassDescriptor(fqName)
        }
        val outerClass = javaClass.outerClass
        if (outerClass != null) {
            // Recursion walks out to the top-level class, and a null at any level gives null for
            // the nested class.
            val outerClassDescriptor = resolveClass(outerClass)
            return outerClassDescriptor?.getInnerScope()
                ?.contributedClassifier(javaClass.name, LookupLocation.FROM_JAVA_LOADER)
                    as? ClassDescriptor
        }
        if (fqName == null) {
            // Top-level Java classes without fqNames surely won't be resolved
            return null
        }
        val packageFragments = packageFragmentProvider.getPackageFragments(fqName.parent())
        // Only the first fragment is consulted; an empty list yields null.
        val packageFragment = packageFragments.firstOrNull() as LazyJavaPackageFragment?
        return packageFragment?.resolveClass(javaClass)
    }

}
