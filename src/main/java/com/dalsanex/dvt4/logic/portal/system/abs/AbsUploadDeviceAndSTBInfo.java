/*
 * Keeps getBean as an untyped Object that is null until a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 描述：上传设备及机顶盒信息
 */
public abstract class AbsUploadDeviceAndSTBInfo extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
