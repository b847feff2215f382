/*
 * Adds up the given bits' amounts per referenced bit, then cuts each bit amount in the build
 * dialog's assembly down to what those totals cover. Bits that drop to zero are removed from their
 * parent. In withdraw mode, each used bit's amount is also taken from matching bits in owned kits,
 * spread across kits, and the changed kits are stored.
 */
package app.dialogs

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import kotlin.math.max
import kotlin.math.min

private suspend fun bitAmountSync(bits: List<Bit>, buildDialogFragment: BuildDialogFragment, usedBits: List<Bit>) {
    // A bit with no bitRef counts as its own key; two bits of amounts 2 and 3 referencing one bit
    // total 5.
    bits.groupingBy { it.bitRef ?: it }.fold(0) { sum, bit -> sum + (bit.amount ?: 0) }.toMutableMap()
        .also { bitList ->
            buildDialogFragment.assemblyBlock
                ?.assembly
                ?.allInvolvedBitAmounts
                ?.forEach {
                    val key = it.bitRef ?: it
                    val withdraw = bitList[key] ?: 0
                    // With a total of 5 and an assembly amount of 7, the remaining total becomes 0
                    // and the amount is capped to 5.
                    bitList[key] = max(0, withdraw - (it.amount ?: 0))
                    // reflect in tree
                    it.amount = min(it.amount ?: 0, withdraw)
                    if (it.amount == 0) it.parent?.bits?.remove(it)
                }
        }

    if (buildDialogFragment.isWithdraw) {
        val usedKits = HashSet<Kit>()
        usedBits.forEach { bit ->
            var withdraw = bit.amount ?: 0
            // The loop repeats while an amount is still left and the last pass took from some kit.
            do {
                var withdrawPartial = false
                buildDialogFragment.kits
                    ?.filter { it.isOwned }
                    ?.forEach { kit ->
                        if (withdraw != 0) {
                            kit.findBit(bit.bitRef ?: bit)
                                ?.let { bit ->
                                    val value = bit.amount ?: return@let
                                    val withdrawAmount = min(withdraw, value)
                                    if (withdrawAmount > 0) {
                                        bit.amount = value - withdrawAmount
                                        withdraw -= withdrawAmount
                                        usedKits += kit
                                        withdrawPartial = true
                                    }
                                }
                        }
                    }
            } while (withdraw > 0 && withdrawPartial)
        }
        RealmStorage.instance.storeAll(usedKits.toList())
    }
}
