/*
 * Returns the UBA implementation for UBAConfig.UBAType; both the UBA_DEFAULT case and any other
 * value yield the same DefaultUBA singleton.
 */
package com.dalsanex.dvt4.logic.portal.uba.obj;

import com.dalsanex.dvt4.logic.portal.uba.UBA;
import com.dalsanex.dvt4.logic.portal.uba.config.UBAConfig;

public class UBAFactory {
    public static UBA getUBA() {
        UBA uba;
        switch (UBAConfig.UBAType) {
            case UBAConfig.UBA_DEFAULT:
                uba = DefaultUBA.getInstance();
                break;
            default:
                uba = DefaultUBA.getInstance();
                break;
        }
        return uba;
    }
}
