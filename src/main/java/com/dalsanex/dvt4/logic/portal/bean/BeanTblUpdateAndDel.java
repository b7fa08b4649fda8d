/*
 * Keys a row to change or delete by user, program and server time.
 */
package com.dalsanex.dvt4.logic.portal.bean;

/**
 * 收藏表、历史表公用的删除、修改表
 * 
 */
public class BeanTblUpdateAndDel extends BaseBean {

	public String userId ;//用户账号
	public String programId;//节目id
	public String serverModifyTime;//服务器修改时间

}
