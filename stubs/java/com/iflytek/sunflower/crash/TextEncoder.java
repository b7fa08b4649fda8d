/*
 * Stand-in for the iFlytek Sunflower SDK's text encoder for uploaded traces: Base64 of the UTF-8 text, no line
 * breaks; null stays null.
 */
package com.iflytek.sunflower.crash;

import android.util.Base64;

import java.nio.charset.Charset;

class TextEncoder {
	static String encode(String text) {
		return text == null ? null : Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
