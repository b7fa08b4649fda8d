package org.jivesoftware.smack.packet;

/**
 * IQ packet carrying a base64 encoded screen image.
 */
public class ShareScreen extends IQ {
	private String mStrBase64 = "";

	public ShareScreen() {
		super();
	}

	/**
	 * @return the mStrBase64
	 */
	public String getBase64String() {
		return mStrBase64;
	}

	/**
	 * @param strBase64
	 *            the mStrBase64 to set
	 */
	public void setBase64String(String strBase64) {
		this.mStrBase64 = strBase64;
	}

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		// The payload is appended without XML escaping. Base64 characters need none, and the empty
		// default gives an empty element.
		buf.append("<query xmlns=\"com.torsazo.ott.multiscreens.switching\">");
		buf.append("<base64Value>").append(this.mStrBase64).append("</base64Value>");
		buf.append("</query>");
		return buf.toString();
	}

}
