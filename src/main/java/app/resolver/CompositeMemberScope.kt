/*
 * Combines several ScopeContributor instances into one by calling each in list order. Getters join
 * the lists that every contributor returns. Add methods let each contributor append to the same
 * result collection. transformProperty chains the contributors, so each one sees the previous
 * one's output. With an empty list, getters return empty lists, add methods leave the result
 * unchanged and transformProperty returns its input.
 */
package app.resolver

import descriptors.ClassDescriptor
import descriptors.SimpleFunctionDescriptor
import descriptors.impl.PropertyDescriptor
import lazy.LockContract
import names.Name

class CompositeMemberScope(private val inner: List<ScopeContributor>) : ScopeContributor {

    /**
     * Results keep list order, and duplicates from different contributors are all kept, since
     * flatMap does not merge.
     */
    override fun getFunctions(thisDescriptor: ClassDescriptor, contract: LockContract) =
        inner.flatMap { it.getFunctions(thisDescriptor, contract) }

    override fun getVariables(thisDescriptor: ClassDescriptor, contract: LockContract) =
        inner.flatMap { it.getVariables(thisDescriptor, contract) }

    override fun addFunctions(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<SimpleFunctionDescriptor>,
        contract: LockContract
    ) {
        // Every contributor writes into the caller's collection, so later ones can see what
        // earlier ones added.
        inner.forEach { it.addFunctions(thisDescriptor, name, result, contract) }
    }

    override fun addVariables(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableList<PropertyDescriptor>,
        contract: LockContract
    ) {
        inner.forEach { it.addVariables(thisDescriptor, name, result, contract) }
    }

    override fun getSyntheticFunctions(thisDescriptor: ClassDescriptor, contract: LockContract) =
        inner.flatMap { it.getSyntheticFunctions(thisDescriptor, contract) }

    override fun addSyntheticFunctions(
        thisDescriptor: ClassDescriptor,
        result: MutableList<SimpleFunctionDescriptor>,
        contract: LockContract
    ) {
        inner.forEach { it.addSyntheticFunctions(thisDescriptor, result, contract) }
    }

    override fun addSyntheticVariables(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<PropertyDescriptor>,
        contract: LockContract
    ) {
        inner.forEach { it.addSyntheticVariables(thisDescriptor, name, result, contract) }
    }

    override fun transformProperty(
        thisDescriptor: ClassDescriptor,
        propertyDescriptor: PropertyDescriptor,
        contract: LockContract
    ): PropertyDescriptor {
        var property = propertyDescriptor
        // Order matters: for contributors A then B, the result is B applied to A's output.
        inner.forEach { property = it.transformProperty(thisDescriptor, property, contract) }
        return property
    }

}
