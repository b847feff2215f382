/*
 * Loads the category for the collections activity and prepares its items before returning it. It
 * first copies the hide-disabled preference (default true) into the shared CollectionItemView
 * filter flag and copies the filter_collections config value onto the activity. It then sets the
 * activity's root category. It looks up the category by the activity's parentUuid, or by "root"
 * when none is set, and gives every item a completion status before returning it.
 */
package de.garbelio.trackmytime.app

import androidx.preference.PreferenceManager
import com.fenmevik.firestart.storage.RealmStorage
import app.cleanup.ConfigStore
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.view.items.CollectionItemView
import java.util.Date
import kotlinx.coroutines.CoroutineScope

internal class LoadCategoryTreeTask(
  private val activity: CollectionsActivity,
  private val scope: CoroutineScope) {
  suspend operator fun invoke() : CollectionCategory? {
    PreferenceManager.getDefaultSharedPreferences(activity).let { preferences ->
      preferences.getBoolean(activity.getString(R.string.hide_disabled_items_key), true).let { hideDisabled ->
        CollectionItemView.filterEnabled = hideDisabled
      }
    }
    val showCollectionFilter = ConfigStore.getBoolean("filter_collections", false)
    activity.showCollectionFilter = showCollectionFilter
    // The root is queried separately so the activity holds it even when a child category is shown;
    // it may be null if no root is stored.
    activity.rootCategory = RealmStorage.instance.query(CollectionCategory::class, RealmStorage.QueryFilter("uuid", "root"))
    var category: CollectionCategory? =
      RealmStorage.instance.query(CollectionCategory::class, RealmStorage.QueryFilter("uuid", activity.parentUuid ?: "root"))
    // A blank root category is built only when no parentUuid is set; a missing child category
    // makes the whole task return null.
    if (category == null) {
      if (activity.parentUuid != null)
        return null
      category = CollectionCategory("root", Date(), "root")
    }
    var changed = false
    // completion stages sort last; items without one get a default completion status
    category.allItems.forEach { item ->
      val completionStatus = item.stageStatus.find { it.stage.stageType == CollectionStage.Type.COMPLETION }
      if(completionStatus != null) {
        // Int.MAX_VALUE puts the completion stage after any stage with a smaller order.
        completionStatus.stage.order = Int.MAX_VALUE
      } else {
        val defaultStatus = CollectionStageStatus(0, CollectionsActivity.defaultStage(activity))
        // The new default status copies the item's disabled constraints so it matches the item's
        // other settings.
        defaultStatus.setDisabledConstraints(item.disabledConstraints)
        item.stageStatus.add(defaultStatus)
        changed = true
      }
    }
    // The category is stored only when a default status was added; changing a stage's order alone
    // does not trigger a store.
    if(changed)
      RealmStorage.instance.store(category)
    return category
  }
}
