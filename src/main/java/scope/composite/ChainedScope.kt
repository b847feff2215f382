/*
 * Combines several member scopes into one lookup view that asks each wrapped scope in array order.
 * The companion builds instances: createChained drops the empty scope and unpacks one level of
 * nested chains, then create picks the empty scope, the lone scope or a new chain by count.
 * Function, variable and descriptor lookups merge every scope's answer, while classifier lookup
 * returns the first acceptable match.
 */
package scope.composite

import descriptors.ClassifierDescriptor
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.GenericClassifierDescriptor
import descriptors.MemberDescriptor
import descriptors.VariableDescriptor
import functions.Callback
import lists.CompactList
import lookup.LookupLocation
import naming.Name
import utils.ScopeUtils

class ChainedScope private constructor(
    private val debugName: String,
    private val scopes: Array<MemberScope>
) : MemberScope {
    companion object {
        /**
         * Input order is kept in the flattened list, so the chain queries scopes in the order
         * given.
         */
        fun createChained(
            debugName: String,
            scopes: Iterable<MemberScope>
        ): MemberScope {
            val flattened = CompactList<MemberScope>()
            scopes
                .forEach { scope ->
                    when {
                        // empty scopes contribute nothing
                        scope === MemberScope.Empty -> {

                        }

                        // Adds a nested chain's inner scopes instead of the chain itself, avoiding
                        // an extra wrapper level.
                        scope is ChainedScope -> flattened.addAll(scope.scopes)

                        else -> flattened.add(scope)
                    }
                }
            return create(debugName, flattened)
        }

        /**
         * A ChainedScope is only constructed for two or more scopes; one scope is returned
         * unwrapped.
         */
        fun create(
            debugName: String,
            scopes: List<MemberScope>
        ): MemberScope = when (scopes.size) {
            0 -> MemberScope.Empty
            1 -> scopes[0]
            else -> ChainedScope(debugName, scopes.toTypedArray())
        }
    }

    /**
     * Rebuilt on each read; the LinkedHashSet drops names repeated across scopes and keeps
     * first-seen order.
     */
    override val functionNames: Set<Name>
        get() = scopes.flatMapTo(LinkedHashSet<Name>()) { it.functionNames }

    /**
     * For two or more scopes the fold starts from null and feeds the running result and each
     * scope's answer to ScopeUtils.concat; a null left after the fold becomes an empty set.
     */
    override fun getContributedFunctions(
        name: Name,
        location: LookupLocation
    ): Collection<FunctionDescriptor> = when (scopes.size) {
        0 -> emptyList()
        1 -> scopes[0].getContributedFunctions(name, location)
        else -> scopes.fold(null as Collection<FunctionDescriptor>?) { acc, scope ->
            ScopeUtils.concat(
                acc,
                scope.getContributedFunctions(name, location)
            )
        }
            ?: emptySet()
    }


    override fun getContributedVariables(
        name: Name,
        location: LookupLocation
    ): Collection<VariableDescriptor> = when (scopes.size) {
        0 -> emptyList()
        1 -> scopes[0].getContributedVariables(name, location)
        else -> scopes.fold(null as Collection<VariableDescriptor>?) { acc, scope ->
            ScopeUtils.concat(
                acc,
                scope.getContributedVariables(name, location)
            )
        }
            ?: emptySet()
    }

    override val variableNames: Set<Name>
        get() = scopes.flatMapTo(LinkedHashSet<Name>()) { it.variableNames }

    override val classifierNames: Set<Name>
        get() = collectClassifierNames(scopes.asIterable())

    override fun getContributedClassifier(
        name: Name,
        location: LookupLocation
    ): ClassifierDescriptor? {
        // Holds the first generic classifier that was passed over, returned only if no scope
        // yields another match.
        var backupResult: ClassifierDescriptor? = null

        for (scope in scopes) {
            val classifier = scope.getContributedClassifier(name, location)

            // Example: if scope A returns a generic classifier whose isDeclarationOnly() is true
            // and scope B returns any other classifier, B's wins; without such a B, A's is
            // returned.
            if (classifier != null) {
                // flagged generic classifiers are only used when no other scope provides one
                if (classifier is GenericClassifierDescriptor && (classifier as MemberDescriptor).isDeclarationOnly()) {
                    if (backupResult == null) {
                        backupResult = classifier
                    }

                    continue
                }

                return classifier
            }
        }

        return backupResult
    }

    /**
     * Merged the same way as function and variable lookup, with both filters passed unchanged to
     * every scope.
     */
    override fun getContributedDescriptors(
        kindFilter: KindFilter,
        nameFilter: Callback
    ): Collection<DeclarationDescriptor> = when (scopes.size) {
        0 -> emptyList()
        1 -> scopes[0].getContributedDescriptors(kindFilter, nameFilter)
        else -> scopes.fold(null as Collection<DeclarationDescriptor>?) { acc, scope ->
            ScopeUtils.concat(
                acc,
                scope.getContributedDescriptors(kindFilter, nameFilter)
            )
        }
            ?: emptySet()
    }

    override fun toString() = debugName
}
