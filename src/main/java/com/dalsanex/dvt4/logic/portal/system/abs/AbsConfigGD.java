package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfigGD;

/**
 * 描述：获取广电BOSS业务地址信息（鉴权，订购，推荐，隐私信息策略）
 */
public abstract class AbsConfigGD extends BaseEntity {

	/**
	 * data layer send params to UI layer for whitch Function TypeID
	 *
	 * @return the bean for UI layer handled
	 */
	@Override
	public BeanConfigGD getBean() {
		// Narrows the return type to BeanConfigGD. It stays null unless a subclass overrides it.
		return null;
	}
}
