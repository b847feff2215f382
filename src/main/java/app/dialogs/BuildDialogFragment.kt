package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.cleanup.KitRepository
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Kit
import app.cleanup.AppScope
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Builds an assembly (or a whole kit) from kits: the user picks the source kits and how many
 * builds to make; the chosen kits are reported to the caller, the build goes where the operation
 * names, and with withdraw set the needed bits are taken out of the owned kits among them.
 */
class BuildDialogFragment : BaseDialogFragment() {

    /** What the dialog builds into; the screens name it mode, target or operation. */
    open class Operation(val variant: Boolean = false, val kit: Kit? = null, val assembly: Assembly? = null) {
        /** Kit selection is offered for every operation but the plain overview. */
        open val selectsKits: Boolean get() = true
    }

    class IntoBitsBox(variant: Boolean) : Operation(variant)
    class IntoKit(variant: Boolean) : Operation(variant)
    class VariantFromKit(kit: Kit) : Operation(true, kit)
    class VariantFromKits(kit: Kit) : Operation(true, kit)
    class PlanTarget(assembly: Assembly) : Operation(assembly.isVariantAssembly(), assembly = assembly)
    class BitsBoxTarget(variant: Boolean) : Operation(variant)
    class CollectionTarget(variant: Boolean) : Operation(variant)
    class ViewTarget(variant: Boolean) : Operation(variant) {
        override val selectsKits: Boolean get() = false
    }
    class AddKitOperation(multiple: Boolean) : Operation(multiple)
    class AddBuildPlanOperation(variant: Boolean) : Operation(variant)
    class AddToBitsBoxOperation(variant: Boolean) : Operation(variant)
    class SelectKitOperation(kit: Kit?) : Operation(true, kit)

    private var sourceKits: List<Kit>? = null
    private var defaultKits = true
    private var useInventory = false
    private var onKitsSelected: ((List<Kit>) -> Unit)? = null
    private var onFinished: (() -> Unit)? = null
    private var onSkip: (() -> Unit)? = null

    private var assembly: Assembly? = null
    private var kit: Kit? = null
    private var operation: Operation? = null
    private val selected = ArrayList<Kit>()
    /** The number of builds picked. */
    var amount = 1
        private set

    var items: List<Kit>?
        get() = sourceKits
        set(value) { sourceKits = value }

    var maxAmount: Int = 1

    /** Owned kits (the inventory) are the source; the screens name it showBuilt, showKits or owned. */
    var showBuilt: Boolean
        get() = useInventory
        set(value) { useInventory = value }
    var showKits: Boolean
        get() = useInventory
        set(value) { useInventory = value }

    var toBitsBox: Boolean
        get() = withdraw
        set(value) { withdraw = value }
    var withdraw: Boolean = false
        @JvmName("withdrawValue") set
    var unrestricted: Boolean = false
        @JvmName("unrestrictedValue") set
    var freeSelectMode: Boolean
        get() = unrestricted
        @JvmName("freeSelectModeValue") set(value) { unrestricted = value }

    var onConfirm: ((List<Kit>) -> Unit)?
        get() = onKitsSelected
        set(value) { onKitsSelected = value }
    var onDismiss: (() -> Unit)?
        get() = onFinished
        set(value) { onFinished = value }

    fun setKits(kits: List<Kit>) { sourceKits = kits }
    fun setDefaultKits(value: Boolean) { defaultKits = value }
    fun setMaxCount(count: Int) { maxAmount = count }
    fun setFactor(count: Int) { maxAmount = count }
    fun setUseInventory(value: Boolean) { useInventory = value }
    fun setOwned(value: Boolean) { useInventory = value }
    fun setMoveToBitsBox(value: Boolean) { withdraw = value }
    fun setWithdraw(value: Boolean) { withdraw = value }
    fun setUnrestricted(value: Boolean) { unrestricted = value }
    fun setFreeSelectMode(value: Boolean) { unrestricted = value }
    fun setOnKitsSelected(listener: (List<Kit>) -> Unit) { onKitsSelected = listener }
    fun setOnDone(listener: (List<Kit>) -> Unit) { onKitsSelected = listener }
    fun setOnFinished(listener: () -> Unit) { onFinished = listener }
    fun setOnBack(listener: () -> Unit) { onFinished = listener }
    fun setOnSkip(listener: () -> Unit) { onSkip = listener }

    /** Names the assembly being built. */
    fun setName(name: String) { assembly?.name = name }

    /** The screens name the operation mode or target. */
    fun show(activity: AppCompatActivity, assembly: Assembly, mode: Operation? = null, target: Operation? = null) =
        open(activity, assembly, null, mode ?: target ?: ViewTarget(assembly.isVariantAssembly()))

    /** Builds an assembly or a whole kit; the screens name the operation op or operation. */
    fun openBuild(activity: AppCompatActivity, assembly: Assembly? = null, kit: Kit? = null, op: Operation? = null, operation: Operation? = null) =
        open(activity, assembly, kit, op ?: operation ?: SelectKitOperation(kit))

    fun showFor(activity: AppCompatActivity, kit: Kit, operation: Operation) = open(activity, null, kit, operation)

    private fun open(activity: AppCompatActivity, assembly: Assembly?, kit: Kit?, operation: Operation) {
        this.assembly = assembly
        this.kit = kit
        this.operation = operation
        show(activity.supportFragmentManager, BuildDialogFragment::class.java.name)
    }

    /** The kits to choose from: the given ones, else the stored ones (only owned ones when building from the inventory). */
    private fun choices(): List<Kit> {
        val given = sourceKits
        if (given != null) return given
        if (!defaultKits) return emptyList()
        val all = KitRepository.getKits().filter { it != kit }
        return if (useInventory) all.filter { it.isOwned } else all
    }

    /** Bit name and count needed for the chosen number of builds (of the assembly a plan's target builds). */
    private fun requiredText(): String {
        val lines = (operation?.assembly ?: assembly)?.getRequiredBits(amount)?.map { (bit, count) -> "${bit.name ?: ""} x$count" }
            ?: kit?.bits?.map { "${it.name ?: ""} x${(it.amount ?: 1) * amount}" }
            ?: emptyList()
        return lines.joinToString("\n")
    }

    /** A restricted build from the owned kits lacks a bit that the chosen owned kits do not hold for the number of builds. */
    private fun lacksBits(): Boolean = withdraw && !unrestricted && assembly?.getRequiredBits(amount)?.any { (bit, count) ->
        selected.filter { it.isOwned }.sumOf { it.findBit(bit.bitRef ?: bit)?.amount ?: 0 } < count
    } == true

    /**
     * Shows the needs; a restricted build marks them missing (red: dark on the light dialog, pale on a dark style's)
     * and cannot be confirmed while a bit lacks.
     */
    private fun showNeeds(required: TextView, normal: android.content.res.ColorStateList) {
        required.text = requiredText()
        val lacking = lacksBits()
        val missing = if (app.cleanup.ThemeManager.loadCurrentStyle()?.isDark == true) 0xFFEF9A9A.toInt() else 0xFFA00000.toInt()
        if (lacking) required.setTextColor(missing) else required.setTextColor(normal)
        (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = !lacking
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Assembly, kit and listeners are held in memory only; after recreation onResume closes the dialog.
        val op = operation ?: return super.onCreateDialog(savedInstanceState)
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        val required = TextView(context)
        val normal = required.textColors
        required.text = requiredText()
        if (op.selectsKits && maxAmount > 1) {
            val picker = NumberPicker(context)
            picker.minValue = 1
            picker.maxValue = maxAmount
            picker.value = min(amount, maxAmount)
            picker.setOnValueChangedListener { _, _, value ->
                amount = value
                showNeeds(required, normal)
            }
            content.addView(picker)
        }
        content.addView(required)

        val builder = AlertDialog.Builder(context)
            .setTitle(assembly?.name ?: kit?.name ?: "")
            .setView(content)
        if (!op.selectsKits) {
            return builder.setPositiveButton(android.R.string.ok, null).create()
        }
        val kits = choices()
        val checked = BooleanArray(kits.size) { selected.contains(kits[it]) }
        builder.setMultiChoiceItems(kits.map { it.name ?: "" }.toTypedArray(), checked) { _, index, isChecked ->
            if (isChecked) selected.add(kits[index]) else selected.remove(kits[index])
            showNeeds(required, normal)
        }
        builder.setNegativeButton(android.R.string.cancel, null)
        onSkip?.let { skip -> builder.setNeutralButton(R.string.build_skip) { _, _ -> skip() } }
        builder.setPositiveButton(android.R.string.ok) { _, _ -> confirm() }
        return builder.create().apply { setOnShowListener { showNeeds(required, normal) } }
    }

    /**
     * A new variant or assembly goes to the kit or assembly its operation names (a variant from
     * kits, a plan's variant, a kit's new assembly), which is then stored.
     */
    private fun placeNew(target: Assembly?) {
        target ?: return
        val op = operation
        val owner = when (op) {
            is VariantFromKit, is VariantFromKits, is SelectKitOperation -> op.kit
            is PlanTarget -> op.assembly
            else -> null
        }
        when (owner) {
            is Kit -> if (!owner.assemblies.contains(target)) owner.assemblies.add(target) else return
            is Assembly -> if (!owner.subAssemblies.contains(target)) owner.subAssemblies.add(target) else return
            else -> return
        }
        AppScope.launch { RealmStorage.instance.store(owner) }
    }

    override fun onResume() {
        super.onResume()
        if (operation == null || (assembly == null && kit == null)) {
            Log.e(BuildDialogFragment::class.java.name, "No assembly or kit to build")
            dismiss()
        }
    }

    /**
     * Builds go to the bits box or into the kits chosen as other kits, as a built copy of the
     * assembly (its amount the number of builds), or as the kit's bits when a kit is copied; a
     * plan's amount becomes the chosen one. Returns the kits that changed.
     */
    private fun placeBuilt(target: Assembly?, chosen: List<Kit>): List<Kit> {
        val op = operation
        val kit = kit
        if (op is AddKitOperation && target == null && kit != null) {
            kit.amount = amount
            return listOf(kit)
        }
        val into = when (op) {
            is IntoBitsBox, is BitsBoxTarget, is AddKitOperation, is AddToBitsBoxOperation -> listOf(KitRepository.getBitsBoxKit())
            is IntoKit, is CollectionTarget, is AddBuildPlanOperation -> chosen
            else -> return emptyList()
        }
        into.forEach { destination ->
            if (target != null) destination.assemblies.add(KitRepository.copyAssembly(target, true, requireContext()).also { it.amount = amount })
            else kit?.let { KitRepository.mergeBitsInto(it.bits, destination) }
        }
        return into
    }

    private fun confirm() {
        val chosen = ArrayList(selected)
        onKitsSelected?.invoke(chosen)
        val target = assembly
        placeNew(target)
        val usedKits = HashSet<Kit>(placeBuilt(target, chosen))
        // Takes the bits the builds need out of the owned kits among the chosen ones, kit by kit.
        if (withdraw && target != null) target.getRequiredBits(amount).forEach { (bit, count) ->
            var rest = count
            chosen.filter { it.isOwned }.forEach { source ->
                val owned = source.findBit(bit.bitRef ?: bit)
                val available = owned?.amount ?: 0
                val taken = min(rest, available)
                if (owned != null && taken > 0) {
                    owned.amount = available - taken
                    rest -= taken
                    usedKits += source
                }
            }
        }
        // The kits whose bits, assemblies or amount changed are stored in the app's scope, as the
        // dialog's own scope ends when it closes.
        AppScope.launch { RealmStorage.instance.storeAll(usedKits.toList()) }
        onFinished?.invoke()
    }
}
