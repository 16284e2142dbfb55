/*
 * Stand-in for the licence server's check: there is no licence server here, so every check
 * refuses and the licensed features stay off.
 */
package com.elnorix.TigerWallpapersHD;

public final class LicenseChecker {

    public static boolean isRestricted() {
        return true;
    }
}
