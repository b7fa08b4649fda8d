/*
 * Holds one shared BeanDiscover, stored by setmBean, and reads parts of it. Every getter returns
 * null until a bean is stored, and otherwise returns whatever that bean holds.
 */
package com.dalsanex.dvt4.logic.portal.discover;

import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscover;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscoverInfo4FuZhou;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanPayInfo4FuZhou;

public class DiscoverInfo {
	private static DiscoverInfo instance = null ;
	private BeanDiscover mBean ;
	public static DiscoverInfo getInstance(){
		if(instance ==null){
			instance = new DiscoverInfo() ;
		}
		return instance ;
	}
	
	private DiscoverInfo(){};

	public BeanDiscover getmBean() {
		return mBean;
	}

	public void setmBean(BeanDiscover mBean) {
		this.mBean = mBean;
	}
	public BeanDiscoverInfo4FuZhou getDiscoverInfo4FuZhou(){
		if(mBean !=null)return mBean.discoverInfo4FuZhou;
		return null ;
	}
	/**
	 * Either level can be missing: a null bean or a null payServiceUrl holder both give null.
	 */
	public String getPayServiceUrl(){
		if(mBean !=null && mBean.payServiceUrl !=null)return  mBean.payServiceUrl.payServiceUrl;
		return null ;
	}

	public BeanPayInfo4FuZhou getPayInfo4FuZhou() {
		if(mBean != null) return mBean.payInfo4FuZhou;
		return null;
	}
}
