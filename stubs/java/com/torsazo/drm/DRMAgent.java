/*
 * Stand-in for the maker's DRM licence agent (a native client of a DRM server, not here). It is a
 * licence check, so it always refuses: it loads, but the device is never personalized and no
 * right or token is ever accepted; there is no decrypting proxy.
 */
package com.torsazo.drm;

public class DRMAgent {

    private static final int REFUSED = -1;
    private static final DRMAgent INSTANCE = new DRMAgent();

    public static DRMAgent getInstance() {
        return INSTANCE;
    }

    public int init(String path) {
        return 0;
    }

    public boolean isPersonalized() {
        return false;
    }

    public int personalize(String token) {
        return REFUSED;
    }

    public int checkRight(String programId) {
        return REFUSED;
    }

    public int processToken(String token) {
        return REFUSED;
    }

    public String getProxyUrl(String url) {
        return null;
    }
}
