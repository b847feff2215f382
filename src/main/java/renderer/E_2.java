package renderer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enum of three constants; the private field k holds them as EnumEntries in declaration order.
 */
public enum E_2 {
   PRETTY,
   DEBUG,
   NONE;
   
   private static final EnumEntries k = EnumEntriesKt.enumEntries(values());
}
