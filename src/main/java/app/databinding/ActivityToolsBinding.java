/*
 * Binds the tools layout directly, with no separate abstract parent. The static block numbers the
 * root, the nav_list include and fourteen views with ids, and mapBindings fills a sixteen-slot
 * array. The private constructor then casts each slot into a public final field. The layout has no
 * variables, so executeBindings, hasPendingBindings and invalidateAll only keep a dirty flag and
 * hand the work on to the navigation binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.R;

/**
 * Binding of the tools screen (layout activity_tools): the drawer with its navigation lists, the
 * Google Drive backup controls, the web service export/import, maintenance and the log.
 */
public class ActivityToolsBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * These fields carry no null annotations. Each holds whatever mapBindings placed in its slot,
   * which stays null if no view with that id is found.
   */
  public final DrawerLayout appDrawerLayout;
  public final NavListBinding navigation;
    public final android.widget.LinearLayout debugTools;
    public final android.widget.TextView identityHint;
    public final android.widget.Button driveBackupButton;
    public final android.widget.Button driveImportButton;
    public final androidx.appcompat.widget.SwitchCompat autoBackupSwitch;
    public final android.widget.TextView lastBackupText;
    public final android.widget.Button deauthorizeButton;
    public final android.widget.Button exportButton;
    public final android.widget.Button importButton;
    public final android.widget.TextView exportIdText;
    public final android.widget.Button maintenanceButton;
    public final android.widget.Button databaseToolsButton;
    public final android.widget.Button infoButton;
    public final android.widget.TextView logText;

  /**
   * Every bit is set at first. invalidateAll replaces the value at the end of the constructor.
   */
  private long mDirtyFlags = -1L;

  static {
    // Slot 0 is the root, 1 the included nav_list, the views with ids follow from 2.
    INCLUDES = new ViewDataBinding.IncludedLayouts(16);
    // The include lives in the root at index 0 and is stored at slot 1.
    INCLUDES.setIncludes(0,
      new String[] {"nav_list"},
      new int[] {1},
      new int[] {R.layout.nav_list});
    // Each id's slot must match the index the constructor reads. log_text at 15 is the last slot,
    // hence the size 16.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.debug_tools, 2);
    sViewsWithIds.put(R.id.identity_hint, 3);
    sViewsWithIds.put(R.id.drive_backup_button, 4);
    sViewsWithIds.put(R.id.drive_import_button, 5);
    sViewsWithIds.put(R.id.auto_backup_switch, 6);
    sViewsWithIds.put(R.id.last_backup_text, 7);
    sViewsWithIds.put(R.id.deauthorize_button, 8);
    sViewsWithIds.put(R.id.export_button, 9);
    sViewsWithIds.put(R.id.import_button, 10);
    sViewsWithIds.put(R.id.export_id_text, 11);
    sViewsWithIds.put(R.id.maintenance_button, 12);
    sViewsWithIds.put(R.id.database_tools_button, 13);
    sViewsWithIds.put(R.id.info_button, 14);
    sViewsWithIds.put(R.id.log_text, 15);
  }

  public ActivityToolsBinding(DataBindingComponent component, @NonNull View root) {
    // 16 must equal the IncludedLayouts size, or slot 15 has no place in the array.
    this(component, root, ViewDataBinding.mapBindings(component, root, 16, INCLUDES, sViewsWithIds));
  }

  private ActivityToolsBinding(DataBindingComponent component, View root, Object[] bindings) {
    // Reserves one local field slot. The views are assigned field by field below instead of
    // through a parent constructor.
    super(component, root, 1);
    this.appDrawerLayout = (DrawerLayout) bindings[0];
    this.navigation = (NavListBinding) bindings[1];
    this.debugTools = (android.widget.LinearLayout) bindings[2];
    this.identityHint = (android.widget.TextView) bindings[3];
    this.driveBackupButton = (android.widget.Button) bindings[4];
    this.driveImportButton = (android.widget.Button) bindings[5];
    this.autoBackupSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[6];
    this.lastBackupText = (android.widget.TextView) bindings[7];
    this.deauthorizeButton = (android.widget.Button) bindings[8];
    this.exportButton = (android.widget.Button) bindings[9];
    this.importButton = (android.widget.Button) bindings[10];
    this.exportIdText = (android.widget.TextView) bindings[11];
    this.maintenanceButton = (android.widget.Button) bindings[12];
    this.databaseToolsButton = (android.widget.Button) bindings[13];
    this.infoButton = (android.widget.Button) bindings[14];
    this.logText = (android.widget.TextView) bindings[15];
    // Clears the root's layout tag after mapping.
    this.appDrawerLayout.setTag(null);
    setContainedBinding(navigation);
    setRootTag(root);
    // Schedules the first pass, so the navigation binding runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Reset before running the include, so an invalidation during the pass marks the binding
        // dirty again.
        mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(navigation);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero flag, whichever bit is set, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Otherwise the binding is pending only if the navigation binding is.
    return navigation.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A nonzero value marks a pass as due, and requestRebind below schedules it.
        mDirtyFlags = 2;
    }
    navigation.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so no change causes a rebind.
    return false;
  }
}
