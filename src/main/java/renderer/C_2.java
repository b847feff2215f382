/*
 * Enum of three constants; the private field k lists them in declaration order, built at class
 * load.
 */
package renderer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum C_2 {
   RENDER_OVERRIDE,
   RENDER_OPEN,
   RENDER_OPEN_OVERRIDE;
   
   private static final EnumEntries k = EnumEntriesKt.enumEntries(values());
}
