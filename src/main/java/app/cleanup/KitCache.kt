/*
 * Holds the kits fetched from the web API in memory, both in web form and as mapped Kit objects,
 * and finds kits, assemblies and bits by uuid. loadKits replaces both lists at once. download
 * fetches one kit, swaps it into the lists through updateKit, stores it and its sprues with
 * RealmStorage, then downloads its images through LocalBackupDownloader. Lookups walk kits in list
 * order and return the first match.
 */
package app.cleanup

import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.web.request.WebKit
import util.findFirstNotNull
import app.api.WebClient
import app.api.WebDtoMapper
import app.backup.LocalBackupDownloader
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.app.MainApplication

object KitCache {
    var kits: MutableList<Kit> = mutableListOf()
    var webKits: MutableList<WebKit> = mutableListOf()
    var bitCache: Map<String?, Bit> = HashMap()

    private fun findBitInAssembly(bit: Bit, assembly: Assembly): Bit? = assembly.findBit(bit)

    private fun findBitInKit(bit: Bit, kit: Kit): Bit? {
        // The kit's own bits are searched before those of its assemblies.
        return kit.findBit(bit)
            ?: kit.assemblies.findFirstNotNull { findBitInAssembly(bit, it) }
    }

    fun findBit(uuid: String?): Bit? {
        if (uuid == null) return null
        // A Bit carrying only the uuid serves as the search key for the findBit calls of kits and
        // assemblies.
        val bit = Bit(null as String?, uuid)
        return kits.findFirstNotNull { findBitInKit(bit, it) }
    }

    private fun findAssemblyInKit(uuid: String, kit: Kit): Assembly? = kit.findAssembly(uuid)

    fun findAssembly(uuid: String?): Assembly? {
        if (uuid == null) return null
        return kits.findFirstNotNull { findAssemblyInKit(uuid, it) }
    }

    fun findKitByUuid(uuid: String?): Kit? {
        if (uuid == null) return null
        return kits.find { it.uuid == uuid }
    }

    /**
     * Entries are matched by uuid, so a kit replaces its earlier entry instead of being listed
     * twice. With a null oldWebKit, a web kit whose uuid is null is removed, and kits is left
     * unchanged.
     */
    fun updateKit(oldWebKit: WebKit?, kit: Kit) {
        val oldWeb = webKits.find { it.uuid == oldWebKit?.uuid }
        if (oldWeb != null) webKits.remove(oldWeb)
        if (oldWebKit == null) return
        webKits.add(oldWebKit)
        val oldKit = kits.find { it.uuid == kit.uuid }
        if (oldKit != null) kits.remove(oldKit)
        kits.add(kit)
    }

    val instance: KitCache
        get() = this

    fun getAssembly(uuid: String?): Assembly? = findAssembly(uuid)

    fun findKit(uuid: String?): Kit? = findKitByUuid(uuid)

    fun find(uuid: String?): Kit? = findKitByUuid(uuid)

    /** Fetches the list of web kits and caches it, in its web and its mapped form. */
    suspend fun loadKits(): List<Kit> {
        val loaded = WebClient.getApi().getKits(0)
        webKits = ArrayList(loaded)
        kits = ArrayList(WebDtoMapper().toKits(loaded))
        return kits
    }

    /**
     * Downloads a web kit, stores it, then fetches its images (given by their web addresses) one
     * after another; onImage gets the kit, the image's number, its percent, its web address and
     * the downloaded file.
     */
    suspend fun download(
        webKit: WebKit,
        images: List<String>,
        onImage: (Kit, Int, Int, String, String) -> Boolean,
        onError: (String) -> Unit
    ) {
        // Underscores are stripped from the uuid before the request; a null uuid sends an empty
        // string.
        val loaded = WebClient.getApi().downloadKit(webKit.uuid?.replace("_", "") ?: "")
        // When the mapper yields no kit, onError gets an empty message and nothing is cached or
        // stored.
        val kit = WebDtoMapper().toKit(loaded) ?: return onError("")
        updateKit(loaded, kit)
        // The flag is set before storing, so the stored kit carries it.
        kit.haveLocally = true
        RealmStorage.store(kit)
        RealmStorage.store(kit.sprues)
        // The progress index is used as 1-based: index 1 reports images[0], and a missing path is
        // passed on as an empty string.
        LocalBackupDownloader(MainApplication.app!!)
            .onError { onError(it ?: "") }
            .onProgress { index, _, percent, _, path -> onImage(kit, index, percent, images[index - 1], path ?: "") }
            .download(images.toTypedArray())
    }
}
