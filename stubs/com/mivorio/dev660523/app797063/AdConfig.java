/*
 * Stand-in for the ad network's configuration, which is not rebuilt here: only the ad size that
 * the screens ask for.
 */
package com.mivorio.dev660523.app797063;

public final class AdConfig {
    private AdConfig() {
    }

    public enum AdSize {
        CONTENT
    }
}
