/*
 * Turns an Android layout resource id and the root view inflated from it into a ViewDataBinding
 * for that layout, for the androidx data binding runtime, through the DataBinderMapper contract. A
 * static SparseIntArray, filled once when the class initializes, translates each R.layout id into
 * a dense local id from 1 to 189. getDataBinder looks that id up, requires the root view to carry
 * a tag, and splits the id range into blocks of 50 to choose one of four helpers. The chosen
 * helper's switch checks that the tag is exactly the string expected for that layout and then
 * constructs the matching binding class. collectDependencies adds the base adapters mapper from
 * the androidx data binding library, and the instance keeps no state of its own.
 */
package de.garbelio.trackmytime;

import app.databinding.*;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is static and final, and the static block fills the lookup table before any method
 * can run. Instances therefore need no setup after construction, and their methods can be called
 * in any order, since none of them writes to the shared table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids must stay dense and in this order, from 1 to 189. getDataBinder picks a helper by
   * (id - 1) / 50, so inserting, removing or renumbering a constant shifts which helper must hold
   * its case.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;
  /**
   * Each constant is a local id, not a resource id. R.layout values are used only as keys of
   * INTERNAL_LAYOUT_ID_LOOKUP, while these small numbers are what the switch labels and the block
   * arithmetic in getDataBinder work on, so the two kinds of id must never be mixed up when adding
   * a layout.
   */
  private static final int LAYOUT_ACTIVITYASSEMBLIES = 2;
  private static final int LAYOUT_ACTIVITYASSEMBLY = 3;
  private static final int LAYOUT_ACTIVITYBIT = 4;
  private static final int LAYOUT_ACTIVITYBITS = 5;
  private static final int LAYOUT_ACTIVITYBITSANDKITS = 6;
  private static final int LAYOUT_ACTIVITYCHARTS = 7;
  private static final int LAYOUT_ACTIVITYCOLLECTION = 8;
  private static final int LAYOUT_ACTIVITYCOLLECTIONS = 9;
  private static final int LAYOUT_ACTIVITYDBUPDATE = 10;
  private static final int LAYOUT_ACTIVITYFEATURESPLANNED = 11;
  private static final int LAYOUT_ACTIVITYHELP = 12;
  private static final int LAYOUT_ACTIVITYHELPSECTION = 13;
  private static final int LAYOUT_ACTIVITYIMPORT = 14;
  private static final int LAYOUT_ACTIVITYIMPRINT = 15;
  private static final int LAYOUT_ACTIVITYINSPECTIONS = 16;
  private static final int LAYOUT_ACTIVITYINVENTORY = 17;
  private static final int LAYOUT_ACTIVITYKIT = 18;
  private static final int LAYOUT_ACTIVITYKITS = 19;
  private static final int LAYOUT_ACTIVITYLIBRARY = 20;
  private static final int LAYOUT_ACTIVITYLICENSES = 21;
  private static final int LAYOUT_ACTIVITYLOCATOR = 22;
  private static final int LAYOUT_ACTIVITYLOCATORS = 23;
  /**
   * activity_main gets local id 24, which is an ordinary position in the list. Nothing in this
   * mapper treats the main layout differently from any other activity_ layout.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 24;
  private static final int LAYOUT_ACTIVITYPALETTE = 25;
  private static final int LAYOUT_ACTIVITYPLAN = 26;
  private static final int LAYOUT_ACTIVITYPLANS = 27;
  private static final int LAYOUT_ACTIVITYRECIPE = 28;
  private static final int LAYOUT_ACTIVITYRECIPEDOWNLOAD = 29;
  private static final int LAYOUT_ACTIVITYRECIPES = 30;
  private static final int LAYOUT_ACTIVITYSESSION = 31;
  private static final int LAYOUT_ACTIVITYSETS = 32;
  private static final int LAYOUT_ACTIVITYSETTINGS = 33;
  private static final int LAYOUT_ACTIVITYTODO = 34;
  private static final int LAYOUT_ACTIVITYTODOS = 35;
  private static final int LAYOUT_ACTIVITYTOOLS = 36;
  /**
   * activity_user, id 37, is the last activity_ layout. Ids 1 to 37 are all activity_ layouts, and
   * since (37 - 1) / 50 = 0 they all fall in block 0 and are handled by getFirstBlockBinding.
   */
  private static final int LAYOUT_ACTIVITYUSER = 37;
  /**
   * dlg_ layouts start here at 38 and run to 97, so they straddle blocks 0 and 1. A dialog's
   * helper is fixed by its number alone, not by its prefix, which means dlg_barcode_scanner is
   * handled in getFirstBlockBinding while dlg_edit_assembly is handled in getSecondBlockBinding.
   */
  private static final int LAYOUT_DLGBARCODESCANNER = 38;
  private static final int LAYOUT_DLGBUSY = 39;
  private static final int LAYOUT_DLGCAMERA = 40;
  private static final int LAYOUT_DLGCATEGORYSELECTION = 41;
  private static final int LAYOUT_DLGCOLLECTIONEDIT = 42;
  private static final int LAYOUT_DLGCOLORCOMPARE = 43;
  private static final int LAYOUT_DLGCOLORCOMPOSER = 44;
  private static final int LAYOUT_DLGCOLORMATCHER = 45;
  private static final int LAYOUT_DLGCOLORPICKER = 46;
  private static final int LAYOUT_DLGCOMMENT = 47;
  private static final int LAYOUT_DLGCOMMENTEDIT = 48;
  private static final int LAYOUT_DLGCREATEPROJECT = 49;
  /**
   * Last id of block 0: (50 - 1) / 50 = 0 with integer division, so the case for this layout has
   * to sit in getFirstBlockBinding, where it is the final case of the switch.
   */
  private static final int LAYOUT_DLGCREATEVARIANT = 50;
  /**
   * First id of block 1: (51 - 1) / 50 = 1, so from this constant on, dispatch moves to
   * getSecondBlockBinding. Giving this layout a number of 50 or less would require moving its case
   * into the first helper.
   */
  private static final int LAYOUT_DLGEDITASSEMBLY = 51;
  private static final int LAYOUT_DLGEDITBIT = 52;
  private static final int LAYOUT_DLGFILTERBITS = 53;
  private static final int LAYOUT_DLGGALLERY = 54;
  private static final int LAYOUT_DLGGALLERYPICKER = 55;
  private static final int LAYOUT_DLGINVENTORY = 56;
  private static final int LAYOUT_DLGLIBRARY = 57;
  private static final int LAYOUT_DLGLIBRARYSEARCH = 58;
  private static final int LAYOUT_DLGMEDIASCANNER = 59;
  private static final int LAYOUT_DLGMYCOLORS = 60;
  private static final int LAYOUT_DLGNAMEEDIT = 61;
  private static final int LAYOUT_DLGNAMEPROJECTEDIT = 62;
  private static final int LAYOUT_DLGNUMBEREDIT = 63;
  private static final int LAYOUT_DLGPAINTCOPY = 64;
  private static final int LAYOUT_DLGPAINTSETS = 65;
  private static final int LAYOUT_DLGPALETTEEDIT = 66;
  private static final int LAYOUT_DLGPARTBITS = 67;
  private static final int LAYOUT_DLGPARTNEWASSEMBLY = 68;
  private static final int LAYOUT_DLGPARTVARIANTNAME = 69;
  private static final int LAYOUT_DLGPARTVARIANTPICK = 70;
  private static final int LAYOUT_DLGPASSWORD = 71;
  private static final int LAYOUT_DLGPICKASSEMBLIES = 72;
  private static final int LAYOUT_DLGPICKBITS = 73;
  private static final int LAYOUT_DLGPICKKITS = 74;
  private static final int LAYOUT_DLGPICKSELECTOR = 75;
  private static final int LAYOUT_DLGPICKSOURCE = 76;
  private static final int LAYOUT_DLGPICKTEMPLATE = 77;
  private static final int LAYOUT_DLGPRODUCT = 78;
  private static final int LAYOUT_DLGPRODUCTCHANGEREQUEST = 79;
  private static final int LAYOUT_DLGPROGRESS = 80;
  private static final int LAYOUT_DLGPUBLISHKIT = 81;
  private static final int LAYOUT_DLGRECIPES = 82;
  private static final int LAYOUT_DLGRECOVERY = 83;
  private static final int LAYOUT_DLGRECURSIVESELECTOR = 84;
  private static final int LAYOUT_DLGREPORTFEEDBACK = 85;
  private static final int LAYOUT_DLGREPORTPRODUCT = 86;
  private static final int LAYOUT_DLGSTAGEEDIT = 87;
  private static final int LAYOUT_DLGSTAGESEDIT = 88;
  private static final int LAYOUT_DLGSTEPSFLOW = 89;
  private static final int LAYOUT_DLGSWATCH = 90;
  private static final int LAYOUT_DLGSWATCHEXPORT = 91;
  private static final int LAYOUT_DLGTAGSEDIT = 92;
  private static final int LAYOUT_DLGTEXTEDIT = 93;
  private static final int LAYOUT_DLGTIMEEDIT = 94;
  private static final int LAYOUT_DLGTRACKINGREFS = 95;
  private static final int LAYOUT_DLGTRACKINGSELECTOR = 96;
  private static final int LAYOUT_DLGWORKLOAD = 97;
  /**
   * Ids 98 to 100 are the fragment_ and group_ layouts, which close block 1 together with the last
   * dialogs. Layout prefixes and helper boundaries therefore do not line up.
   */
  private static final int LAYOUT_FRAGMENTTIMEPREFERENCE = 98;
  private static final int LAYOUT_FRAGMENTWRAPPER = 99;
  /**
   * (100 - 1) / 50 = 1, so 100 still belongs to block 1 and is the last case of
   * getSecondBlockBinding, even though 100 is a round multiple of the block size.
   */
  private static final int LAYOUT_GROUPOVERLAY = 100;
  /**
   * (101 - 1) / 50 = 2, the first id handled by getThirdBlockBinding. From here to 150 every
   * layout in the list is an item_ layout.
   */
  private static final int LAYOUT_ITEMASSEMBLY = 101;
  private static final int LAYOUT_ITEMBIT = 102;
  private static final int LAYOUT_ITEMBITLIST = 103;
  private static final int LAYOUT_ITEMBITNEEDLE = 104;
  private static final int LAYOUT_ITEMCATEGORYSELECTION = 105;
  private static final int LAYOUT_ITEMCATEGORYTITLE = 106;
  private static final int LAYOUT_ITEMCOLLECTION = 107;
  private static final int LAYOUT_ITEMCOLLECTIONCATEGORYRECURSIVE = 108;
  private static final int LAYOUT_ITEMCOLLECTIONGROUP = 109;
  private static final int LAYOUT_ITEMCOLLECTIONSTAGE = 110;
  private static final int LAYOUT_ITEMCOLORCOMPONENT = 111;
  private static final int LAYOUT_ITEMCOLORMATCH = 112;
  private static final int LAYOUT_ITEMCOMMENT = 113;
  private static final int LAYOUT_ITEMCONTEXTMENU = 114;
  private static final int LAYOUT_ITEMDUE = 115;
  private static final int LAYOUT_ITEMGALLERY = 116;
  private static final int LAYOUT_ITEMGALLERYGROUP = 117;
  private static final int LAYOUT_ITEMGALLERYGROUPCARD = 118;
  private static final int LAYOUT_ITEMHELPEXPLANATION = 119;
  private static final int LAYOUT_ITEMIMAGEGROUP = 120;
  private static final int LAYOUT_ITEMINGREDIENTCOLOR = 121;
  private static final int LAYOUT_ITEMINGREDIENTCOMPONENT = 122;
  private static final int LAYOUT_ITEMINGREDIENTMIX = 123;
  private static final int LAYOUT_ITEMINVENTORY = 124;
  private static final int LAYOUT_ITEMKIT = 125;
  private static final int LAYOUT_ITEMLIBRARYNAVIGATION = 126;
  private static final int LAYOUT_ITEMMARKET = 127;
  private static final int LAYOUT_ITEMMEDIASCANNER = 128;
  private static final int LAYOUT_ITEMNAVIGATION = 129;
  private static final int LAYOUT_ITEMPAGELIBRARY = 130;
  private static final int LAYOUT_ITEMPAINTGROUP = 131;
  private static final int LAYOUT_ITEMPAINTTITLE = 132;
  private static final int LAYOUT_ITEMPALETTE = 133;
  private static final int LAYOUT_ITEMPAYMENTOPTION = 134;
  private static final int LAYOUT_ITEMRECIPE = 135;
  private static final int LAYOUT_ITEMRECIPEGROUP = 136;
  private static final int LAYOUT_ITEMRECIPEINSTRUCTION = 137;
  private static final int LAYOUT_ITEMRECIPEPREVIEW = 138;
  private static final int LAYOUT_ITEMRECOVERYPATH = 139;
  private static final int LAYOUT_ITEMRECURSIVE = 140;
  private static final int LAYOUT_ITEMREFLIST = 141;
  private static final int LAYOUT_ITEMSECTIONTITLE = 142;
  private static final int LAYOUT_ITEMSESSION = 143;
  private static final int LAYOUT_ITEMSIMPLETEXT = 144;
  private static final int LAYOUT_ITEMSWATCH = 145;
  private static final int LAYOUT_ITEMSWATCHNEEDLE = 146;
  private static final int LAYOUT_ITEMSWATCHPREVIEW = 147;
  private static final int LAYOUT_ITEMTEMPLATE = 148;
  private static final int LAYOUT_ITEMTHUMBNAIL = 149;
  /**
   * (150 - 1) / 50 = 2, the last id of getThirdBlockBinding. Its case is the final one there, and
   * the next item_ layout starts the fourth block.
   */
  private static final int LAYOUT_ITEMTHUMBNAILINLINE = 150;
  /**
   * (151 - 1) / 50 = 3, the first id of getFourthBlockBinding. item_todo through
   * item_variant_build, ids 151 to 154, are the only item_ layouts outside the third helper.
   */
  private static final int LAYOUT_ITEMTODO = 151;
  private static final int LAYOUT_ITEMTODOTASK = 152;
  private static final int LAYOUT_ITEMTRACKING = 153;
  private static final int LAYOUT_ITEMVARIANTBUILD = 154;
  /**
   * Ids 155 to 157 are nav_list, navbar and navbar2. navbar2 has its own id, its own put and its
   * own case, so this mapper does not treat it as a variant of navbar.
   */
  private static final int LAYOUT_NAVLIST = 155;
  private static final int LAYOUT_NAVBAR = 156;
  private static final int LAYOUT_NAVBAR2 = 157;
  private static final int LAYOUT_PAINTDOT = 158;
  private static final int LAYOUT_SETOVERLAY = 159;
  /**
   * view_ layouts begin at 160 and end at 184, so every one of them falls in block 3 and has its
   * case in getFourthBlockBinding.
   */
  private static final int LAYOUT_VIEWASSEMBLIESDLG = 160;
  private static final int LAYOUT_VIEWBITSNEEDED = 161;
  private static final int LAYOUT_VIEWBUSY = 162;
  private static final int LAYOUT_VIEWCOLLECTION = 163;
  private static final int LAYOUT_VIEWCOLORCOMPARATOR = 164;
  private static final int LAYOUT_VIEWCREATEORBUILDDLG = 165;
  private static final int LAYOUT_VIEWEDITBITS = 166;
  private static final int LAYOUT_VIEWEDITTAGS = 167;
  private static final int LAYOUT_VIEWEMOJIS = 168;
  private static final int LAYOUT_VIEWFILTER = 169;
  private static final int LAYOUT_VIEWFILTERABLEGRID = 170;
  private static final int LAYOUT_VIEWHELPSECTION = 171;
  private static final int LAYOUT_VIEWIMAGEMULTICROP = 172;
  private static final int LAYOUT_VIEWIMAGEVIEWER = 173;
  private static final int LAYOUT_VIEWINVENTORY = 174;
  private static final int LAYOUT_VIEWKITSPICKDLG = 175;
  private static final int LAYOUT_VIEWLIBRARY = 176;
  private static final int LAYOUT_VIEWPAINTSETS = 177;
  private static final int LAYOUT_VIEWPALETTE = 178;
  private static final int LAYOUT_VIEWRECIPES = 179;
  private static final int LAYOUT_VIEWRECURSIVE = 180;
  private static final int LAYOUT_VIEWTIMEEDIT = 181;
  private static final int LAYOUT_VIEWTOGGLELABEL = 182;
  private static final int LAYOUT_VIEWVARIANTSELECTDLG = 183;
  /**
   * The put for this constant comes after those for ids 185 to 188 in the static block. That is
   * harmless, because the table is keyed by resource id: only the pairing of 184 with
   * R.layout.view_workload matters, not where the pair is written.
   */
  private static final int LAYOUT_VIEWWORKLOAD = 184;
  private static final int LAYOUT_VIEWSSHEETIMAGEPICKER = 185;
  private static final int LAYOUT_DLGPALETTEPICKER = 186;
  private static final int LAYOUT_FILTERDRAWERBASE = 187;
  private static final int LAYOUT_VIEWSSHEETIMAGESOURCE = 188;
  /**
   * Highest local id: (189 - 1) / 50 = 3, so its case is the last in getFourthBlockBinding. A new
   * layout numbered 190 to 200 would still route to block 3, while 201 would give block 4, which
   * getDataBinder has no branch for.
   */
  private static final int LAYOUT_CARD = 189;
  /**
   * The initial capacity of 189 equals the number of layouts registered below, so filling the
   * table never triggers a resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(189);
  static {
    // Each put pairs a build-assigned R.layout value with one local id, and getDataBinder only
    // ever reads this table, so these puts, run once at class initialization, are its whole
    // content. If two R.layout values were ever equal, the later put would replace the earlier
    // one, and the first layout would route to the second's case, where its tag would not match.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assemblies, LAYOUT_ACTIVITYASSEMBLIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assembly, LAYOUT_ACTIVITYASSEMBLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bit, LAYOUT_ACTIVITYBIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bits, LAYOUT_ACTIVITYBITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bits_and_kits, LAYOUT_ACTIVITYBITSANDKITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_charts, LAYOUT_ACTIVITYCHARTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection, LAYOUT_ACTIVITYCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collections, LAYOUT_ACTIVITYCOLLECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_db_update, LAYOUT_ACTIVITYDBUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_features_planned, LAYOUT_ACTIVITYFEATURESPLANNED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_section, LAYOUT_ACTIVITYHELPSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_import, LAYOUT_ACTIVITYIMPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_imprint, LAYOUT_ACTIVITYIMPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspections, LAYOUT_ACTIVITYINSPECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inventory, LAYOUT_ACTIVITYINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kit, LAYOUT_ACTIVITYKIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kits, LAYOUT_ACTIVITYKITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_library, LAYOUT_ACTIVITYLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_licenses, LAYOUT_ACTIVITYLICENSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_locator, LAYOUT_ACTIVITYLOCATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_locators, LAYOUT_ACTIVITYLOCATORS);
    // The value stored for activity_main is 24, the same constant its case in getFirstBlockBinding
    // switches on. Constant, put and case must agree for each layout, or the view reaches a case
    // written for a different layout and its tag is rejected.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_palette, LAYOUT_ACTIVITYPALETTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_plan, LAYOUT_ACTIVITYPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_plans, LAYOUT_ACTIVITYPLANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recipe, LAYOUT_ACTIVITYRECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recipe_download, LAYOUT_ACTIVITYRECIPEDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recipes, LAYOUT_ACTIVITYRECIPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_session, LAYOUT_ACTIVITYSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sets, LAYOUT_ACTIVITYSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_todo, LAYOUT_ACTIVITYTODO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_todos, LAYOUT_ACTIVITYTODOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tools, LAYOUT_ACTIVITYTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user, LAYOUT_ACTIVITYUSER);
    // The first dlg_ entry is stored with 38. Puts and constants are listed in the same order up
    // to this point, but the table's correctness rests only on each key-value pair, not on that
    // order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_barcode_scanner, LAYOUT_DLGBARCODESCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_busy, LAYOUT_DLGBUSY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_camera, LAYOUT_DLGCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_category_selection, LAYOUT_DLGCATEGORYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_collection_edit, LAYOUT_DLGCOLLECTIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_color_compare, LAYOUT_DLGCOLORCOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_color_composer, LAYOUT_DLGCOLORCOMPOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_color_matcher, LAYOUT_DLGCOLORMATCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_color_picker, LAYOUT_DLGCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_comment, LAYOUT_DLGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_comment_edit, LAYOUT_DLGCOMMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_create_project, LAYOUT_DLGCREATEPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_create_variant, LAYOUT_DLGCREATEVARIANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_edit_assembly, LAYOUT_DLGEDITASSEMBLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_edit_bit, LAYOUT_DLGEDITBIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_filter_bits, LAYOUT_DLGFILTERBITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_gallery, LAYOUT_DLGGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_gallery_picker, LAYOUT_DLGGALLERYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_inventory, LAYOUT_DLGINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_library, LAYOUT_DLGLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_library_search, LAYOUT_DLGLIBRARYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_media_scanner, LAYOUT_DLGMEDIASCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_my_colors, LAYOUT_DLGMYCOLORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_name_edit, LAYOUT_DLGNAMEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_name_project_edit, LAYOUT_DLGNAMEPROJECTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_number_edit, LAYOUT_DLGNUMBEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_paint_copy, LAYOUT_DLGPAINTCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_paint_sets, LAYOUT_DLGPAINTSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_palette_edit, LAYOUT_DLGPALETTEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_part_bits, LAYOUT_DLGPARTBITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_part_new_assembly, LAYOUT_DLGPARTNEWASSEMBLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_part_variant_name, LAYOUT_DLGPARTVARIANTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_part_variant_pick, LAYOUT_DLGPARTVARIANTPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_password, LAYOUT_DLGPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_pick_assemblies, LAYOUT_DLGPICKASSEMBLIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_pick_bits, LAYOUT_DLGPICKBITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_pick_kits, LAYOUT_DLGPICKKITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_pick_selector, LAYOUT_DLGPICKSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_pick_source, LAYOUT_DLGPICKSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_pick_template, LAYOUT_DLGPICKTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_product, LAYOUT_DLGPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_product_change_request, LAYOUT_DLGPRODUCTCHANGEREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_progress, LAYOUT_DLGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_publish_kit, LAYOUT_DLGPUBLISHKIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_recipes, LAYOUT_DLGRECIPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_recovery, LAYOUT_DLGRECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_recursive_selector, LAYOUT_DLGRECURSIVESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_report_feedback, LAYOUT_DLGREPORTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_report_product, LAYOUT_DLGREPORTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_stage_edit, LAYOUT_DLGSTAGEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_stages_edit, LAYOUT_DLGSTAGESEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_steps_flow, LAYOUT_DLGSTEPSFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_swatch, LAYOUT_DLGSWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_swatch_export, LAYOUT_DLGSWATCHEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_tags_edit, LAYOUT_DLGTAGSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_text_edit, LAYOUT_DLGTEXTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_time_edit, LAYOUT_DLGTIMEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_tracking_refs, LAYOUT_DLGTRACKINGREFS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_tracking_selector, LAYOUT_DLGTRACKINGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_workload, LAYOUT_DLGWORKLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_time_preference, LAYOUT_FRAGMENTTIMEPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wrapper, LAYOUT_FRAGMENTWRAPPER);
    // group_overlay is stored with 100. It is the last layout whose lookup leads into
    // getSecondBlockBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_overlay, LAYOUT_GROUPOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assembly, LAYOUT_ITEMASSEMBLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bit, LAYOUT_ITEMBIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bit_list, LAYOUT_ITEMBITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bit_needle, LAYOUT_ITEMBITNEEDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_selection, LAYOUT_ITEMCATEGORYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_title, LAYOUT_ITEMCATEGORYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collection, LAYOUT_ITEMCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collection_category_recursive, LAYOUT_ITEMCOLLECTIONCATEGORYRECURSIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collection_group, LAYOUT_ITEMCOLLECTIONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collection_stage, LAYOUT_ITEMCOLLECTIONSTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color_component, LAYOUT_ITEMCOLORCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color_match, LAYOUT_ITEMCOLORMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment, LAYOUT_ITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_context_menu, LAYOUT_ITEMCONTEXTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_due, LAYOUT_ITEMDUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery, LAYOUT_ITEMGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_group, LAYOUT_ITEMGALLERYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_group_card, LAYOUT_ITEMGALLERYGROUPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_help_explanation, LAYOUT_ITEMHELPEXPLANATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_group, LAYOUT_ITEMIMAGEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ingredient_color, LAYOUT_ITEMINGREDIENTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ingredient_component, LAYOUT_ITEMINGREDIENTCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ingredient_mix, LAYOUT_ITEMINGREDIENTMIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inventory, LAYOUT_ITEMINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_kit, LAYOUT_ITEMKIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_library_navigation, LAYOUT_ITEMLIBRARYNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_market, LAYOUT_ITEMMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_scanner, LAYOUT_ITEMMEDIASCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_navigation, LAYOUT_ITEMNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_page_library, LAYOUT_ITEMPAGELIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paint_group, LAYOUT_ITEMPAINTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paint_title, LAYOUT_ITEMPAINTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_palette, LAYOUT_ITEMPALETTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_option, LAYOUT_ITEMPAYMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recipe, LAYOUT_ITEMRECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recipe_group, LAYOUT_ITEMRECIPEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recipe_instruction, LAYOUT_ITEMRECIPEINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recipe_preview, LAYOUT_ITEMRECIPEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recovery_path, LAYOUT_ITEMRECOVERYPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recursive, LAYOUT_ITEMRECURSIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ref_list, LAYOUT_ITEMREFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_section_title, LAYOUT_ITEMSECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_session, LAYOUT_ITEMSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_text, LAYOUT_ITEMSIMPLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_swatch, LAYOUT_ITEMSWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_swatch_needle, LAYOUT_ITEMSWATCHNEEDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_swatch_preview, LAYOUT_ITEMSWATCHPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_template, LAYOUT_ITEMTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_thumbnail, LAYOUT_ITEMTHUMBNAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_thumbnail_inline, LAYOUT_ITEMTHUMBNAILINLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_todo, LAYOUT_ITEMTODO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_todo_task, LAYOUT_ITEMTODOTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tracking, LAYOUT_ITEMTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_variant_build, LAYOUT_ITEMVARIANTBUILD);
    // nav_list is the first layout after the item_ run, with id 155. The puts for navbar and
    // navbar2 that follow use two distinct resource keys.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_list, LAYOUT_NAVLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navbar, LAYOUT_NAVBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navbar2, LAYOUT_NAVBAR2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paint_dot, LAYOUT_PAINTDOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.set_overlay, LAYOUT_SETOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_assemblies_dlg, LAYOUT_VIEWASSEMBLIESDLG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bits_needed, LAYOUT_VIEWBITSNEEDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_busy, LAYOUT_VIEWBUSY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_collection, LAYOUT_VIEWCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_color_comparator, LAYOUT_VIEWCOLORCOMPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_create_or_build_dlg, LAYOUT_VIEWCREATEORBUILDDLG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_edit_bits, LAYOUT_VIEWEDITBITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_edit_tags, LAYOUT_VIEWEDITTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_emojis, LAYOUT_VIEWEMOJIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_filter, LAYOUT_VIEWFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_filterable_grid, LAYOUT_VIEWFILTERABLEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_help_section, LAYOUT_VIEWHELPSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_image_multi_crop, LAYOUT_VIEWIMAGEMULTICROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_image_viewer, LAYOUT_VIEWIMAGEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inventory, LAYOUT_VIEWINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_kits_pick_dlg, LAYOUT_VIEWKITSPICKDLG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_library, LAYOUT_VIEWLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_paintsets, LAYOUT_VIEWPAINTSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_palette, LAYOUT_VIEWPALETTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recipes, LAYOUT_VIEWRECIPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recursive, LAYOUT_VIEWRECURSIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_time_edit, LAYOUT_VIEWTIMEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_toggle_label, LAYOUT_VIEWTOGGLELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_variant_select_dlg, LAYOUT_VIEWVARIANTSELECTDLG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.views_sheet_image_picker, LAYOUT_VIEWSSHEETIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_palette_picker, LAYOUT_DLGPALETTEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_drawer_base, LAYOUT_FILTERDRAWERBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.views_sheet_image_source, LAYOUT_VIEWSSHEETIMAGESOURCE);
    // view_workload is registered with 184 after the entries for 185 to 188. SparseIntArray keeps
    // its keys sorted by resource id internally, so where this line sits has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_workload, LAYOUT_VIEWWORKLOAD);
    // This is the 189th put, one for each constant. A layout left out of this block makes get
    // return 0 for it, so getDataBinder returns null for that layout even when a constant and a
    // case for its local id exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card, LAYOUT_CARD);
  }

  /**
   * Builds the binding for local ids 1 to 50, the block-0 range chosen by getDataBinder. Each case
   * compares the view tag with one fixed string and then either returns a new binding built on
   * that view or throws. For any id it lists, it therefore never returns null.
   */
  private final ViewDataBinding getFirstBlockBinding(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // The switch runs on the local id, not on the resource id, so its labels are the LAYOUT_
    // constants. Java rejects duplicate case labels at compile time, so each local id can appear
    // only once within this method.
    switch(localizedLayoutId) {
      // Example: R.layout.activity_about is stored as 1 in the table, and (1 - 1) / 50 = 0, so
      // getDataBinder calls this method, which lands on this case.
      case  LAYOUT_ACTIVITYABOUT: {
        // The expected tag is the layout folder, the layout name and the suffix _0. String.equals
        // is exact and case-sensitive, and it returns false for any tag that is not a String, so
        // such a tag drops through to the throw below.
        if ("layout/activity_about_0".equals(tag)) {
          // This mapper keeps no cache, so every matching call constructs a new binding over the
          // given view. Two calls with the same view produce two separate binding objects.
          return new DrawerBinding2(bindingComponent, view);
        }
        // Reached when a view inflated from another layout, or one whose tag was changed, is
        // passed with this layout's id. The string concatenation prints the received tag through
        // its toString, so the message shows what actually arrived.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASSEMBLIES: {
        if ("layout/activity_assemblies_0".equals(tag)) {
          return new DrawerNavBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_assemblies is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASSEMBLY: {
        if ("layout/activity_assembly_0".equals(tag)) {
          return new ActivityAssemblyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_assembly is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBIT: {
        if ("layout/activity_bit_0".equals(tag)) {
          return new ActivityBitBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bit is invalid. Received: " + tag);
      }
      // activity_bit and activity_bits differ only by a final s in their tags. Because the whole
      // string must match, a view of one passed with the other's layout id is rejected here
      // instead of being bound to the wrong class.
      case  LAYOUT_ACTIVITYBITS: {
        if ("layout/activity_bits_0".equals(tag)) {
          // Class names here do not follow layout names; activity_bits gets DrawerBinding5, for
          // example. To find the class a layout uses, search for its tag string rather than
          // guessing from the class name.
          return new DrawerBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bits is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBITSANDKITS: {
        if ("layout/activity_bits_and_kits_0".equals(tag)) {
          return new DrawerGalleryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bits_and_kits is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHARTS: {
        if ("layout/activity_charts_0".equals(tag)) {
          return new DrawerChartBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_charts is invalid. Received: " + tag);
      }
      // activity_collection and activity_collections get the different classes
      // MainActivityBinding2 and MainActivityBinding. Swapping them would only be caught when the
      // views inside did not suit the class, not by the tag check.
      case  LAYOUT_ACTIVITYCOLLECTION: {
        if ("layout/activity_collection_0".equals(tag)) {
          return new MainActivityBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOLLECTIONS: {
        if ("layout/activity_collections_0".equals(tag)) {
          return new MainActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_collections is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDBUPDATE: {
        if ("layout/activity_db_update_0".equals(tag)) {
          return new NavDrawerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_db_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEATURESPLANNED: {
        if ("layout/activity_features_planned_0".equals(tag)) {
          return new NavDrawerBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_features_planned is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELP: {
        if ("layout/activity_help_0".equals(tag)) {
          return new MainDrawerBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELPSECTION: {
        if ("layout/activity_help_section_0".equals(tag)) {
          return new ActivityHelpSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMPORT: {
        if ("layout/activity_import_0".equals(tag)) {
          return new ImageEditorDrawerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_import is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMPRINT: {
        if ("layout/activity_imprint_0".equals(tag)) {
          return new NavDrawerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_imprint is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINSPECTIONS: {
        if ("layout/activity_inspections_0".equals(tag)) {
          return new DrawerMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_inspections is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVENTORY: {
        if ("layout/activity_inventory_0".equals(tag)) {
          return new DrawerScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_inventory is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKIT: {
        if ("layout/activity_kit_0".equals(tag)) {
          return new ActivityKitBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_kit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKITS: {
        if ("layout/activity_kits_0".equals(tag)) {
          return new MainDrawerBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_kits is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIBRARY: {
        if ("layout/activity_library_0".equals(tag)) {
          return new LibraryDrawerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_library is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLICENSES: {
        if ("layout/activity_licenses_0".equals(tag)) {
          return new DrawerScreenBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_licenses is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCATOR: {
        if ("layout/activity_locator_0".equals(tag)) {
          return new ActivityLocatorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_locator is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCATORS: {
        if ("layout/activity_locators_0".equals(tag)) {
          return new ActivityLocatorsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_locators is invalid. Received: " + tag);
      }
      // activity_main is id 24, and (24 - 1) / 50 = 0 places it here. Its tag,
      // layout/activity_main_0, leads to ActivityMainBindingImpl.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPALETTE: {
        if ("layout/activity_palette_0".equals(tag)) {
          return new MainDrawerBindingImpl3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_palette is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAN: {
        if ("layout/activity_plan_0".equals(tag)) {
          return new ActivityPlanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLANS: {
        if ("layout/activity_plans_0".equals(tag)) {
          return new ActivityPlansBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_plans is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECIPE: {
        if ("layout/activity_recipe_0".equals(tag)) {
          return new PagerWithNavBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECIPEDOWNLOAD: {
        if ("layout/activity_recipe_download_0".equals(tag)) {
          return new DrawerNavBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECIPES: {
        if ("layout/activity_recipes_0".equals(tag)) {
          return new RecipesDrawerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipes is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSESSION: {
        if ("layout/activity_session_0".equals(tag)) {
          return new MainScreenBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_session is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETS: {
        if ("layout/activity_sets_0".equals(tag)) {
          return new DrawerScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_sets is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new DrawerButtonsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTODO: {
        if ("layout/activity_todo_0".equals(tag)) {
          return new DrawerActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_todo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTODOS: {
        if ("layout/activity_todos_0".equals(tag)) {
          return new MainDrawerBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_todos is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTOOLS: {
        if ("layout/activity_tools_0".equals(tag)) {
          return new ActivityToolsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_tools is invalid. Received: " + tag);
      }
      // Last activity_ case. Every activity_ layout is handled within this method, so a new
      // activity_ layout numbered 50 or below would also need its case here.
      case  LAYOUT_ACTIVITYUSER: {
        if ("layout/activity_user_0".equals(tag)) {
          return new SettingsScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_user is invalid. Received: " + tag);
      }
      // The first dialog case has the same shape as the activity cases above. This mapper draws no
      // distinction between dialogs and activities; only the local id decides which case runs.
      case  LAYOUT_DLGBARCODESCANNER: {
        if ("layout/dlg_barcode_scanner_0".equals(tag)) {
          return new CameraScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_barcode_scanner is invalid. Received: " + tag);
      }
      // dlg_busy, id 39, and view_busy, id 162, are separate layouts, each with its own id, case
      // and class: RelativeLayoutBinding here and ListRowBinding in getFourthBlockBinding.
      case  LAYOUT_DLGBUSY: {
        if ("layout/dlg_busy_0".equals(tag)) {
          return new RelativeLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_busy is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGCAMERA: {
        if ("layout/dlg_camera_0".equals(tag)) {
          return new CameraFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGCATEGORYSELECTION: {
        if ("layout/dlg_category_selection_0".equals(tag)) {
          return new ListPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_category_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGCOLLECTIONEDIT: {
        if ("layout/dlg_collection_edit_0".equals(tag)) {
          return new EditEntryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_collection_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGCOLORCOMPARE: {
        if ("layout/dlg_color_compare_0".equals(tag)) {
          return new ColorSettingsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_color_compare is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGCOLORCOMPOSER: {
        if ("layout/dlg_color_composer_0".equals(tag)) {
          return new EntryEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_color_composer is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGCOLORMATCHER: {
        if ("layout/dlg_color_matcher_0".equals(tag)) {
          return new PhotoGalleryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_color_matcher is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGCOLORPICKER: {
        if ("layout/dlg_color_picker_0".equals(tag)) {
          return new ColorPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_color_picker is invalid. Received: " + tag);
      }
      // dlg_comment's tag is a prefix of dlg_comment_edit's tag minus the suffix. Exact equality
      // keeps the two cases, 47 and 48, from accepting each other's views.
      case  LAYOUT_DLGCOMMENT: {
        if ("layout/dlg_comment_0".equals(tag)) {
          return new DialogCommentsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGCOMMENTEDIT: {
        if ("layout/dlg_comment_edit_0".equals(tag)) {
          return new CommentEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_comment_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGCREATEPROJECT: {
        if ("layout/dlg_create_project_0".equals(tag)) {
          return new TimeEntryBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_create_project is invalid. Received: " + tag);
      }
      // Id 50 is the last case in this block. The next dlg_ layout, dlg_edit_assembly with id 51,
      // is handled in getSecondBlockBinding instead of here.
      case  LAYOUT_DLGCREATEVARIANT: {
        if ("layout/dlg_create_variant_0".equals(tag)) {
          return new EditItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_create_variant is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case above. getDataBinder passes only ids 1 to 50 here and
    // all of them are listed, so a case moved out of this method, or a new id numbered into this
    // range without a case, would end here and return null.
    return null;
  }

  /**
   * Builds the binding for local ids 51 to 100, the ids for which (id - 1) / 50 equals 1. It
   * follows the same pattern as getFirstBlockBinding: check the tag, then construct or throw.
   */
  private final ViewDataBinding getSecondBlockBinding(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // The order of cases inside this switch is free. What matters is that every constant from 51
    // to 100 appears here exactly once and in no other helper.
    switch(localizedLayoutId) {
      // Trace: R.layout.dlg_edit_assembly reads back 51 from the table, and (51 - 1) / 50 = 1, so
      // getDataBinder sends it here. A tag of layout/dlg_edit_assembly_0 then yields a
      // DialogContainerBinding.
      case  LAYOUT_DLGEDITASSEMBLY: {
        if ("layout/dlg_edit_assembly_0".equals(tag)) {
          return new DialogContainerBinding(bindingComponent, view);
        }
        // The message names dlg_edit_assembly and appends the received tag. A view carrying some
        // other layout's tag therefore shows both layout names in the exception text.
        throw new IllegalArgumentException("The tag for dlg_edit_assembly is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGEDITBIT: {
        if ("layout/dlg_edit_bit_0".equals(tag)) {
          return new EditEntryScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_edit_bit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGFILTERBITS: {
        if ("layout/dlg_filter_bits_0".equals(tag)) {
          return new ToggleListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_filter_bits is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGGALLERY: {
        if ("layout/dlg_gallery_0".equals(tag)) {
          return new GridImageImplBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_gallery is invalid. Received: " + tag);
      }
      // dlg_gallery_picker and dlg_gallery, id 54, share a stem but have separate tags and cases.
      // The full-string comparison is what keeps them apart.
      case  LAYOUT_DLGGALLERYPICKER: {
        if ("layout/dlg_gallery_picker_0".equals(tag)) {
          return new ImagePreviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_gallery_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGINVENTORY: {
        if ("layout/dlg_inventory_0".equals(tag)) {
          return new InventoryBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_inventory is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGLIBRARY: {
        if ("layout/dlg_library_0".equals(tag)) {
          return new CategoryPageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_library is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGLIBRARYSEARCH: {
        if ("layout/dlg_library_search_0".equals(tag)) {
          return new SearchListBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_library_search is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGMEDIASCANNER: {
        if ("layout/dlg_media_scanner_0".equals(tag)) {
          return new CameraPreviewBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_media_scanner is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGMYCOLORS: {
        if ("layout/dlg_my_colors_0".equals(tag)) {
          return new GridPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_my_colors is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGNAMEEDIT: {
        if ("layout/dlg_name_edit_0".equals(tag)) {
          return new InputRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_name_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGNAMEPROJECTEDIT: {
        if ("layout/dlg_name_project_edit_0".equals(tag)) {
          return new ToolbarOverlayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_name_project_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGNUMBEREDIT: {
        if ("layout/dlg_number_edit_0".equals(tag)) {
          return new KeypadBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_number_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPAINTCOPY: {
        if ("layout/dlg_paint_copy_0".equals(tag)) {
          return new LibraryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_paint_copy is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPAINTSETS: {
        if ("layout/dlg_paint_sets_0".equals(tag)) {
          return new PaintSetsLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_paint_sets is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPALETTEEDIT: {
        if ("layout/dlg_palette_edit_0".equals(tag)) {
          return new SummaryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_palette_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPARTBITS: {
        if ("layout/dlg_part_bits_0".equals(tag)) {
          return new BitsItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_part_bits is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPARTNEWASSEMBLY: {
        if ("layout/dlg_part_new_assembly_0".equals(tag)) {
          return new ToggleSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_part_new_assembly is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPARTVARIANTNAME: {
        if ("layout/dlg_part_variant_name_0".equals(tag)) {
          return new TimePickerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_part_variant_name is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPARTVARIANTPICK: {
        if ("layout/dlg_part_variant_pick_0".equals(tag)) {
          return new CardGridBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_part_variant_pick is invalid. Received: " + tag);
      }
      // dlg_password builds EditDialogBindingImpl, while dlg_text_edit, id 93, builds
      // EditDialogBinding. These are two distinct classes despite the shared stem, and each case
      // names exactly one of them.
      case  LAYOUT_DLGPASSWORD: {
        if ("layout/dlg_password_0".equals(tag)) {
          return new EditDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_password is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPICKASSEMBLIES: {
        if ("layout/dlg_pick_assemblies_0".equals(tag)) {
          return new RecyclerSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_pick_assemblies is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPICKBITS: {
        if ("layout/dlg_pick_bits_0".equals(tag)) {
          return new ExpandedScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_pick_bits is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPICKKITS: {
        if ("layout/dlg_pick_kits_0".equals(tag)) {
          return new KitsItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_pick_kits is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPICKSELECTOR: {
        if ("layout/dlg_pick_selector_0".equals(tag)) {
          return new ColorPaletteFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_pick_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPICKSOURCE: {
        if ("layout/dlg_pick_source_0".equals(tag)) {
          return new CardGridBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_pick_source is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPICKTEMPLATE: {
        if ("layout/dlg_pick_template_0".equals(tag)) {
          return new ListDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_pick_template is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPRODUCT: {
        if ("layout/dlg_product_0".equals(tag)) {
          return new TimerDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_product is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPRODUCTCHANGEREQUEST: {
        if ("layout/dlg_product_change_request_0".equals(tag)) {
          return new EditEntryFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_product_change_request is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPROGRESS: {
        if ("layout/dlg_progress_0".equals(tag)) {
          return new ProgressBarImplBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGPUBLISHKIT: {
        if ("layout/dlg_publish_kit_0".equals(tag)) {
          return new ItemDetailFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_publish_kit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGRECIPES: {
        if ("layout/dlg_recipes_0".equals(tag)) {
          return new RecyclerListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_recipes is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGRECOVERY: {
        if ("layout/dlg_recovery_0".equals(tag)) {
          return new ItemHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_recovery is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGRECURSIVESELECTOR: {
        if ("layout/dlg_recursive_selector_0".equals(tag)) {
          return new RecursiveItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_recursive_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGREPORTFEEDBACK: {
        if ("layout/dlg_report_feedback_0".equals(tag)) {
          // ScrollEditBindingImpl is also constructed for dlg_palette_picker in
          // getFourthBlockBinding, so a change to that class affects both layouts.
          return new ScrollEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_report_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGREPORTPRODUCT: {
        if ("layout/dlg_report_product_0".equals(tag)) {
          return new SettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_report_product is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGSTAGEEDIT: {
        if ("layout/dlg_stage_edit_0".equals(tag)) {
          return new InputCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_stage_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGSTAGESEDIT: {
        if ("layout/dlg_stages_edit_0".equals(tag)) {
          return new RecyclerScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_stages_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGSTEPSFLOW: {
        if ("layout/dlg_steps_flow_0".equals(tag)) {
          return new DetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_steps_flow is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGSWATCH: {
        if ("layout/dlg_swatch_0".equals(tag)) {
          return new PhotoScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_swatch is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGSWATCHEXPORT: {
        if ("layout/dlg_swatch_export_0".equals(tag)) {
          return new PhotoSeekBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_swatch_export is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGTAGSEDIT: {
        if ("layout/dlg_tags_edit_0".equals(tag)) {
          return new TagsEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_tags_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGTEXTEDIT: {
        if ("layout/dlg_text_edit_0".equals(tag)) {
          return new EditDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_text_edit is invalid. Received: " + tag);
      }
      // dlg_time_edit, id 94, and view_time_edit, id 181, are different layouts. This case builds
      // TimeEntryBinding2, while the other builds NumberPickerDialogBindingImpl in the fourth
      // helper.
      case  LAYOUT_DLGTIMEEDIT: {
        if ("layout/dlg_time_edit_0".equals(tag)) {
          return new TimeEntryBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_time_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGTRACKINGREFS: {
        if ("layout/dlg_tracking_refs_0".equals(tag)) {
          return new RecyclerListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_tracking_refs is invalid. Received: " + tag);
      }
      case  LAYOUT_DLGTRACKINGSELECTOR: {
        if ("layout/dlg_tracking_selector_0".equals(tag)) {
          return new SplitListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_tracking_selector is invalid. Received: " + tag);
      }
      // dlg_workload is id 97, the last dlg_ layout. view_workload is a separate layout, id 184,
      // handled in getFourthBlockBinding.
      case  LAYOUT_DLGWORKLOAD: {
        if ("layout/dlg_workload_0".equals(tag)) {
          return new WorkloadBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_workload is invalid. Received: " + tag);
      }
      // Id 98, (98 - 1) / 50 = 1. The fragment_ and group_ layouts, 98 to 100, sit in this
      // dialog-heavy block because placement follows the number alone.
      case  LAYOUT_FRAGMENTTIMEPREFERENCE: {
        if ("layout/fragment_time_preference_0".equals(tag)) {
          return new PomodoroSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_time_preference is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRAPPER: {
        if ("layout/fragment_wrapper_0".equals(tag)) {
          return new SingleLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wrapper is invalid. Received: " + tag);
      }
      // Id 100 is the block's last case, since (100 - 1) / 50 = 1 keeps it here. item_assembly, at
      // 101, moves to getThirdBlockBinding.
      case  LAYOUT_GROUPOVERLAY: {
        if ("layout/group_overlay_0".equals(tag)) {
          return new GalleryItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for group_overlay is invalid. Received: " + tag);
      }
    }
    // This is the same fallback as in getFirstBlockBinding: null for an id that has no case in
    // this switch, which the routing in getDataBinder does not produce for 51 to 100 as listed.
    return null;
  }

  /**
   * Builds bindings for local ids 101 to 150, which cover only item_ layouts, from item_assembly
   * to item_thumbnail_inline. The remaining item_ layouts, 151 to 154, are in
   * getFourthBlockBinding.
   */
  private final ViewDataBinding getThirdBlockBinding(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Trace: item_assembly is local id 101, and (101 - 1) / 50 = 2, so getDataBinder picks this
      // method. A tag of layout/item_assembly_0 gives an ItemAssemblyBindingImpl.
      case  LAYOUT_ITEMASSEMBLY: {
        if ("layout/item_assembly_0".equals(tag)) {
          return new ItemAssemblyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_assembly is invalid. Received: " + tag);
      }
      // item_bit, item_bit_list and item_bit_needle, ids 102 to 104, all start with the same text.
      // Each one is accepted only by its own exact tag.
      case  LAYOUT_ITEMBIT: {
        if ("layout/item_bit_0".equals(tag)) {
          return new ItemEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBITLIST: {
        if ("layout/item_bit_list_0".equals(tag)) {
          return new BitItemViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bit_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBITNEEDLE: {
        if ("layout/item_bit_needle_0".equals(tag)) {
          return new StyledImageViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bit_needle is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYSELECTION: {
        if ("layout/item_category_selection_0".equals(tag)) {
          return new VerticalTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_category_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYTITLE: {
        if ("layout/item_category_title_0".equals(tag)) {
          return new TextPairItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_category_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLLECTION: {
        if ("layout/item_collection_0".equals(tag)) {
          return new CollectionItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_collection is invalid. Received: " + tag);
      }
      // Its tag is compared in full, so a tag for item_collection or item_collection_group, which
      // share its opening characters, does not match here and throws.
      case  LAYOUT_ITEMCOLLECTIONCATEGORYRECURSIVE: {
        if ("layout/item_collection_category_recursive_0".equals(tag)) {
          return new CardProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_category_recursive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLLECTIONGROUP: {
        if ("layout/item_collection_group_0".equals(tag)) {
          return new ProgressCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLLECTIONSTAGE: {
        if ("layout/item_collection_stage_0".equals(tag)) {
          return new ProgressItemBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_stage is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLORCOMPONENT: {
        if ("layout/item_color_component_0".equals(tag)) {
          return new SeekBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_color_component is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLORMATCH: {
        if ("layout/item_color_match_0".equals(tag)) {
          return new OverlayItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_color_match is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMENT: {
        if ("layout/item_comment_0".equals(tag)) {
          return new CountItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
      }
      // item_context_menu builds ProgressCardBindingImpl, while item_collection_group above builds
      // ProgressCardBinding. These are different classes, so keep the suffix when editing either
      // case.
      case  LAYOUT_ITEMCONTEXTMENU: {
        if ("layout/item_context_menu_0".equals(tag)) {
          return new ProgressCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_context_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDUE: {
        if ("layout/item_due_0".equals(tag)) {
          return new ProgressItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_due is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGALLERY: {
        if ("layout/item_gallery_0".equals(tag)) {
          return new GalleryCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGALLERYGROUP: {
        if ("layout/item_gallery_group_0".equals(tag)) {
          return new StrokedTextLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gallery_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGALLERYGROUPCARD: {
        if ("layout/item_gallery_group_card_0".equals(tag)) {
          return new GalleryGroupCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gallery_group_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHELPEXPLANATION: {
        if ("layout/item_help_explanation_0".equals(tag)) {
          return new ButtonTextBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_help_explanation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMAGEGROUP: {
        if ("layout/item_image_group_0".equals(tag)) {
          return new GalleryGroupItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_image_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINGREDIENTCOLOR: {
        if ("layout/item_ingredient_color_0".equals(tag)) {
          return new RadioOptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_ingredient_color is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINGREDIENTCOMPONENT: {
        if ("layout/item_ingredient_component_0".equals(tag)) {
          return new ImageTextRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_ingredient_component is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINGREDIENTMIX: {
        if ("layout/item_ingredient_mix_0".equals(tag)) {
          return new TimerItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_ingredient_mix is invalid. Received: " + tag);
      }
      // item_inventory, id 124, is distinct from dlg_inventory, id 56, and view_inventory, id 174.
      // The three have separate tags and cases in three different helpers.
      case  LAYOUT_ITEMINVENTORY: {
        if ("layout/item_inventory_0".equals(tag)) {
          return new InventoryDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_inventory is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMKIT: {
        if ("layout/item_kit_0".equals(tag)) {
          return new GalleryGroupBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_kit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIBRARYNAVIGATION: {
        if ("layout/item_library_navigation_0".equals(tag)) {
          return new TextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_library_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMARKET: {
        if ("layout/item_market_0".equals(tag)) {
          return new SetDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_market is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEDIASCANNER: {
        if ("layout/item_media_scanner_0".equals(tag)) {
          return new ImageItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_scanner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNAVIGATION: {
        if ("layout/item_navigation_0".equals(tag)) {
          return new ImageRowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAGELIBRARY: {
        if ("layout/item_page_library_0".equals(tag)) {
          return new ListItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_page_library is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAINTGROUP: {
        if ("layout/item_paint_group_0".equals(tag)) {
          return new ActionBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_paint_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAINTTITLE: {
        if ("layout/item_paint_title_0".equals(tag)) {
          return new TitledCardItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_paint_title is invalid. Received: " + tag);
      }
      // item_palette is id 133, and (133 - 1) / 50 = 2. It has the same block as every other item_
      // case from 101 to 150.
      case  LAYOUT_ITEMPALETTE: {
        if ("layout/item_palette_0".equals(tag)) {
          return new ImageGridItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_palette is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAYMENTOPTION: {
        if ("layout/item_payment_option_0".equals(tag)) {
          return new LabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECIPE: {
        if ("layout/item_recipe_0".equals(tag)) {
          return new StrokedProgressFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recipe is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECIPEGROUP: {
        if ("layout/item_recipe_group_0".equals(tag)) {
          return new CardItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recipe_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECIPEINSTRUCTION: {
        if ("layout/item_recipe_instruction_0".equals(tag)) {
          return new CardItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recipe_instruction is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECIPEPREVIEW: {
        if ("layout/item_recipe_preview_0".equals(tag)) {
          return new CountCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recipe_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECOVERYPATH: {
        if ("layout/item_recovery_path_0".equals(tag)) {
          return new CheckboxRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recovery_path is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECURSIVE: {
        if ("layout/item_recursive_0".equals(tag)) {
          return new ToggleLabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recursive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREFLIST: {
        if ("layout/item_ref_list_0".equals(tag)) {
          return new ListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_ref_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSECTIONTITLE: {
        if ("layout/item_section_title_0".equals(tag)) {
          return new ItemSectionTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSESSION: {
        if ("layout/item_session_0".equals(tag)) {
          return new CountHintBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_session is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMPLETEXT: {
        if ("layout/item_simple_text_0".equals(tag)) {
          return new SingleTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_text is invalid. Received: " + tag);
      }
      // item_swatch, item_swatch_needle and item_swatch_preview, ids 145 to 147, differ only after
      // the shared stem, and each is matched by its own full tag.
      case  LAYOUT_ITEMSWATCH: {
        if ("layout/item_swatch_0".equals(tag)) {
          return new ItemDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_swatch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSWATCHNEEDLE: {
        if ("layout/item_swatch_needle_0".equals(tag)) {
          return new GradientRadioBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_swatch_needle is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSWATCHPREVIEW: {
        if ("layout/item_swatch_preview_0".equals(tag)) {
          return new LinearItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_swatch_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEMPLATE: {
        if ("layout/item_template_0".equals(tag)) {
          return new CheckBoxItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_template is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTHUMBNAIL: {
        if ("layout/item_thumbnail_0".equals(tag)) {
          return new ImageOnlyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_thumbnail is invalid. Received: " + tag);
      }
      // Id 150 is the last case of this block. The next item_ layout, item_todo at 151, is in
      // getFourthBlockBinding.
      case  LAYOUT_ITEMTHUMBNAILINLINE: {
        if ("layout/item_thumbnail_inline_0".equals(tag)) {
          return new ProgressRowBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_thumbnail_inline is invalid. Received: " + tag);
      }
    }
    // Returns null only for an id outside 101 to 150, or for one without a case in this switch.
    // getDataBinder sends neither here as the constants stand.
    return null;
  }

  /**
   * Builds the binding for local ids 151 to 189. Ids 190 to 200 would also route here and fall
   * through to null.
   */
  private final ViewDataBinding getFourthBlockBinding(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // This switch holds 39 cases, ids 151 to 189. That is fewer than the 50 a full block allows,
    // so new ids up to 200 can still get their cases here without touching getDataBinder.
    switch(localizedLayoutId) {
      // Trace: item_todo is local id 151, and (151 - 1) / 50 = 3 routes it here. A tag of
      // layout/item_todo_0 gives a ProgressBinding2.
      case  LAYOUT_ITEMTODO: {
        if ("layout/item_todo_0".equals(tag)) {
          return new ProgressBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_todo is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTODOTASK: {
        if ("layout/item_todo_task_0".equals(tag)) {
          return new ProgressItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_todo_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRACKING: {
        if ("layout/item_tracking_0".equals(tag)) {
          return new TrackItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_tracking is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVARIANTBUILD: {
        if ("layout/item_variant_build_0".equals(tag)) {
          return new ItemDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_variant_build is invalid. Received: " + tag);
      }
      // nav_list, id 155, is the first case in this method that is not an item_ layout. From here
      // on come navigation, overlay and view_ layouts.
      case  LAYOUT_NAVLIST: {
        if ("layout/nav_list_0".equals(tag)) {
          return new ListContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for nav_list is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVBAR: {
        if ("layout/navbar_0".equals(tag)) {
          return new ImageLabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for navbar is invalid. Received: " + tag);
      }
      // The tag layout/navbar2_0 differs from navbar's layout/navbar_0 by a single character.
      // Exact equality keeps the two cases from accepting each other's views.
      case  LAYOUT_NAVBAR2: {
        if ("layout/navbar2_0".equals(tag)) {
          return new EmptyStateBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for navbar2 is invalid. Received: " + tag);
      }
      case  LAYOUT_PAINTDOT: {
        if ("layout/paint_dot_0".equals(tag)) {
          return new IconBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for paint_dot is invalid. Received: " + tag);
      }
      case  LAYOUT_SETOVERLAY: {
        if ("layout/set_overlay_0".equals(tag)) {
          return new ColorBarItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for set_overlay is invalid. Received: " + tag);
      }
      // view_ layouts, ids 160 to 184, all fall in this block, so every view_ case lives in this
      // one method.
      case  LAYOUT_VIEWASSEMBLIESDLG: {
        if ("layout/view_assemblies_dlg_0".equals(tag)) {
          return new AssembliesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_assemblies_dlg is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBITSNEEDED: {
        if ("layout/view_bits_needed_0".equals(tag)) {
          return new PhotoDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bits_needed is invalid. Received: " + tag);
      }
      // view_busy builds ListRowBinding, unrelated to the RelativeLayoutBinding that dlg_busy gets
      // in getFirstBlockBinding.
      case  LAYOUT_VIEWBUSY: {
        if ("layout/view_busy_0".equals(tag)) {
          return new ListRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_busy is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOLLECTION: {
        if ("layout/view_collection_0".equals(tag)) {
          return new HeightRestrictedListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOLORCOMPARATOR: {
        if ("layout/view_color_comparator_0".equals(tag)) {
          return new ColorComparatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_color_comparator is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCREATEORBUILDDLG: {
        if ("layout/view_create_or_build_dlg_0".equals(tag)) {
          return new GridCardBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_create_or_build_dlg is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEDITBITS: {
        if ("layout/view_edit_bits_0".equals(tag)) {
          return new PhotoFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_bits is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEDITTAGS: {
        if ("layout/view_edit_tags_0".equals(tag)) {
          return new PhotoEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_tags is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEMOJIS: {
        if ("layout/view_emojis_0".equals(tag)) {
          return new ViewEmojisBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_emojis is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFILTER: {
        if ("layout/view_filter_0".equals(tag)) {
          return new ChipGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFILTERABLEGRID: {
        if ("layout/view_filterable_grid_0".equals(tag)) {
          return new SearchListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_filterable_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHELPSECTION: {
        if ("layout/view_help_section_0".equals(tag)) {
          return new ScrollableFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_help_section is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWIMAGEMULTICROP: {
        if ("layout/view_image_multi_crop_0".equals(tag)) {
          return new CropPhotoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_image_multi_crop is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWIMAGEVIEWER: {
        if ("layout/view_image_viewer_0".equals(tag)) {
          return new ImageEditorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_image_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINVENTORY: {
        if ("layout/view_inventory_0".equals(tag)) {
          return new FilterListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_inventory is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWKITSPICKDLG: {
        if ("layout/view_kits_pick_dlg_0".equals(tag)) {
          return new KitsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_kits_pick_dlg is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLIBRARY: {
        if ("layout/view_library_0".equals(tag)) {
          return new CarouselBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_library is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAINTSETS: {
        if ("layout/view_paintsets_0".equals(tag)) {
          return new SearchRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_paintsets is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPALETTE: {
        if ("layout/view_palette_0".equals(tag)) {
          return new SearchListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_palette is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRECIPES: {
        if ("layout/view_recipes_0".equals(tag)) {
          return new RecipeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_recipes is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRECURSIVE: {
        if ("layout/view_recursive_0".equals(tag)) {
          return new TitleListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_recursive is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTIMEEDIT: {
        if ("layout/view_time_edit_0".equals(tag)) {
          return new NumberPickerDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_time_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTOGGLELABEL: {
        if ("layout/view_toggle_label_0".equals(tag)) {
          return new EditFieldBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_toggle_label is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVARIANTSELECTDLG: {
        if ("layout/view_variant_select_dlg_0".equals(tag)) {
          return new BitsPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_variant_select_dlg is invalid. Received: " + tag);
      }
      // Listed here in id order, between 183 and 185, although its put comes later in the static
      // block. Neither position matters, because the switch matches on the value 184.
      case  LAYOUT_VIEWWORKLOAD: {
        if ("layout/view_workload_0".equals(tag)) {
          return new DetailPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_workload is invalid. Received: " + tag);
      }
      // views_sheet_image_picker, id 185, is the first of the five ids that follow the view_ run.
      // Its case sits in the same switch because (185 - 1) / 50 = 3.
      case  LAYOUT_VIEWSSHEETIMAGEPICKER: {
        if ("layout/views_sheet_image_picker_0".equals(tag)) {
          return new ImagePickerSheetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for views_sheet_image_picker is invalid. Received: " + tag);
      }
      // This is the same class as the dlg_report_feedback case in getSecondBlockBinding. Each
      // layout still keeps its own tag string, so the two are told apart by tag, not by class.
      case  LAYOUT_DLGPALETTEPICKER: {
        if ("layout/dlg_palette_picker_0".equals(tag)) {
          return new ScrollEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dlg_palette_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERDRAWERBASE: {
        if ("layout/filter_drawer_base_0".equals(tag)) {
          return new FilterDrawerBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_drawer_base is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSSHEETIMAGESOURCE: {
        if ("layout/views_sheet_image_source_0".equals(tag)) {
          return new ImageSourceSheetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for views_sheet_image_source is invalid. Received: " + tag);
      }
      // Highest local id. A layout added after this one needs a constant, a put in the static
      // block and a case in this switch, all three, or it resolves to null or to another layout's
      // case.
      case  LAYOUT_CARD: {
        if ("layout/card_0".equals(tag)) {
          return new CardItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for card is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here, for example one added past 189 without a matching
    // case.
    return null;
  }

  /**
   * Returns the other mappers this one depends on. Here that is one: the base adapters mapper
   * shipped with the androidx data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance is created on every call. A caller that wants one shared instance has
    // to keep the list it receives.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entry point for a single root view. The table lookup, the tag presence check and the block
   * choice happen here, and the helper's switch picks the class. The method returns null for a
   * layout id absent from the table, and throws when the view has no tag or its tag does not
   * match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and every stored value is at least
    // 1. A result of 0 therefore means only that this mapper does not know the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout not in the table skips the tag check entirely and falls to the final return null
    // without reading anything from the view.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the helpers compare the same object without
      // calling getTag again.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag fails here with RuntimeException, before any helper runs. The helpers'
        // IllegalArgumentException covers only a non-null tag that does not match.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in blocks of 50 ids each
      int block = (localizedLayoutId - 1) / 50;
      // Block 0 covers ids 1 to 50, block 1 covers 51 to 100, block 2 covers 101 to 150, and block
      // 3 covers 151 to 189. Each helper's switch must list exactly the ids in its range. A case
      // placed in the wrong helper is never reached and its layout gets a null binding.
      if (block == 0) {
        // Block 0 example: activity_main has id 24, and (24 - 1) / 50 = 0. The helper's result is
        // returned unchanged.
        return getFirstBlockBinding(bindingComponent, view, localizedLayoutId, tag);
      }
      if (block == 1) {
        // Block 1 example: dlg_workload has id 97, and (97 - 1) / 50 = 1, so it is handled by
        // getSecondBlockBinding.
        return getSecondBlockBinding(bindingComponent, view, localizedLayoutId, tag);
      }
      if (block == 2) {
        // Block 2 example: item_kit has id 125, and (125 - 1) / 50 = 2, so its tag is checked in
        // getThirdBlockBinding.
        return getThirdBlockBinding(bindingComponent, view, localizedLayoutId, tag);
      }
      if (block == 3) {
        // Block 3 example: card has id 189, and (189 - 1) / 50 = 3. Whatever the fourth helper
        // returns, a binding or null, is passed straight back.
        return getFourthBlockBinding(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Also reached for a positive local id whose block number is above 3; none exists with 189
    // ids.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The null and empty check comes before views[0] is read, so neither case can throw an
    // exception here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view of the array is inspected for a tag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
