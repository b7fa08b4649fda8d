package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.StringUtils;

/**
 * IQ describing a shared video item. Every field defaults to "", so null appears only if a setter
 * passes it.
 */
public class VodShareScreen  extends IQ {
	
	
	private String mName = "";
	private String mDes = "";
	private String mFromDevice = "";
	private String mDateTime = "";
	private String mStrBase64 = "";
	
	public VodShareScreen() {
		super();
	}

	/**
	 * @return the mName
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @param name the mName to set
	 */
	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * @return the mDes
	 */
	public String getDes() {
		return mDes;
	}

	/**
	 * @param des the mDes to set
	 */
	public void setDes(String des) {
		this.mDes = des;
	}

	/**
	 * @return the mFromDevice
	 */
	public String getFromDevice() {
		return mFromDevice;
	}

	/**
	 * @param fromDevice the mFromDevice to set
	 */
	public void setFromDevice(String fromDevice) {
		this.mFromDevice = fromDevice;
	}

	/**
	 * @return the mDateTime
	 */
	public String getDateTime() {
		return mDateTime;
	}

	/**
	 * @param dateTime the mDateTime to set
	 */
	public void setDateTime(String dateTime) {
		this.mDateTime = dateTime;
	}

	/**
	 * @return the mStrBase64
	 */
	public String getStrBase64() {
		return mStrBase64;
	}

	/**
	 * @param strBase64 the mStrBase64 to set
	 */
	public void setStrBase64(String strBase64) {
		this.mStrBase64 = strBase64;
	}

	@Override
	public String getChildElementXML() {
		// Name and description are XML-escaped; device and datetime are inserted without escaping, so
		// they must not contain characters such as < or &. A null field serializes as the text "null". Empty
		// fields still produce empty elements.
		StringBuilder buf = new StringBuilder();
		buf.append("<query xmlns=\"com.torsazo.ott.multiscreens.xscreen.vod\">");
		buf.append("<name>").append(StringUtils.escapeForXML(this.mName)).append("</name>");
		buf.append("<description>").append(StringUtils.escapeForXML(this.mDes)).append("</description>");
		buf.append("<fromDevice>").append(this.mFromDevice).append("</fromDevice>");
		buf.append("<datetime>").append(this.mDateTime).append("</datetime>");
		buf.append("<base64Value>").append(this.mStrBase64).append("</base64Value>");
		buf.append("</query>");
		return buf.toString();
	}

}
