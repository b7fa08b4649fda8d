package com.torsazo.sanping.master.fujian.aijiatv.listener;

/**
 * Implemented by hosts of the footer buttons, which get the type string of the main page to open.
 */
public interface FooterOnClickListener {
	/**
	 * 
	  * onClickType(). <br/>
	  * 底部按钮，点击跳转主页面属性.
	  *
	  * @param type 跳转页面的type
	 */
	public void onClickType(String type);
}
