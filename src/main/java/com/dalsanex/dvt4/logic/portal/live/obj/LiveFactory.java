/*
 * Picks the live-TV implementation from the configured LiveConfig.LiveType: the UBA type yields
 * the UBALive instance, and the default type or any unrecognised value yields the DefaultLive
 * instance.
 */
package com.dalsanex.dvt4.logic.portal.live.obj;

import com.dalsanex.dvt4.logic.portal.live.Live;
import com.dalsanex.dvt4.logic.portal.live.config.LiveConfig;

/**
 * 直播功能入口工厂
 */
public class LiveFactory
{

    /**
     * 按照实际配置，获取直播功能接口
     */
    public static Live getLive()
    {
        Live live = null;
        switch (LiveConfig.LiveType)
        {
            case LiveConfig.LIVE_DEFAULT:
                live = DefaultLive.getInstance();
                break;
            case LiveConfig.LIVE_UBA:
                live = UBALive.getInstance();
                break;
            default:
                live = DefaultLive.getInstance();
                break;
        }
        return live;
    }
}
