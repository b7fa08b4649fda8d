/*
 * Base entity that exposes live-channel entries through getBean; this default returns null rather
 * than an empty list.
 */
package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanLiveChannelTopGD;

import java.util.ArrayList;

public abstract class AbsLiveChannelTopGD extends BaseEntity {
	public ArrayList<BeanLiveChannelTopGD> getBean() {
		return null;
	}

}
