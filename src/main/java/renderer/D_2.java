package renderer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enum of three constants; the private field k holds them as EnumEntries in declaration order.
 */
public enum D_2 {
   ALL,
   ONLY_NON_SYNTHESIZED,
   NONE;
   
   private static final EnumEntries k = EnumEntriesKt.enumEntries(values());
}
