/*
 * Base entity for welcome screen data; getBean is typed as a list of BeanWelcomeListInfosGD and
 * returns null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListInfosGD;

import java.util.ArrayList;

/***
 * 专门的欢迎界面的基础类
 */
public abstract class AbsWelcomeInfosGD extends BaseEntity {

    public AbsWelcomeInfosGD() {
    }

    @Override
    public ArrayList<BeanWelcomeListInfosGD> getBean() {
        return null;
    }
}
