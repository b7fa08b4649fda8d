/*
 * Returns the VOD business object: the VOD_DEFAULT case and the default branch both return
 * DefaultVod.getInstance(), so the result is the same whatever VodConfig.VodType holds.
 */
package com.dalsanex.dvt4.logic.portal.vod.obj;

import com.dalsanex.dvt4.logic.portal.vod.Vod;
import com.dalsanex.dvt4.logic.portal.vod.config.VodConfig;

/**
 * 点播业务类型
 *
 *
 */
public class VodFactory {

    /**
     * 返回VOD对象
     *
     * @return VOD对象
     */
    public static Vod getVod() {
        Vod entity = null;

        switch (VodConfig.VodType) {
            case VodConfig.VOD_DEFAULT:
                entity = DefaultVod.getInstance();
                break;

            default:
                entity = DefaultVod.getInstance();
                break;
        }

        return entity;
    }
}
