/*
 * Exposes a custom permission name as a string constant that code can use in place of a literal.
 */
package com.norlelor.smartwallpaper;

public final class Manifest {
   public static final class permission {
      public static final String C2D_MESSAGE = "com.norlelor.smartwallpaper.permission.C2D_MESSAGE";
   }
}
