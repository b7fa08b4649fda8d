/*
 * Compares the SHA1 of this app's signing certificate with an expected fingerprint text given at
 * construction. getCertificateSHA1Fingerprint builds colon-separated uppercase hex, and check
 * normalizes both sides before comparing.
 */
package com.dalsanex.dvt4.frame.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import timber.log.Timber;

/**
 * 签名校验: 比较本应用签名证书的 SHA1 与给定值(如 "AB:CD:..", 不分大小写, 冒号可有可无).
 */
public class SignCheckUtil {

	private static final String TAG = "SignCheckUtil";

	private Context context;
	private String realCer;

	public SignCheckUtil(Context context, String realCer) {
		this.context = context;
		this.realCer = realCer;
	}

	/**
	 * 取签名证书的 SHA1, 形如 "AB:CD:..", 取不到时返回 null
	 */
	public String getCertificateSHA1Fingerprint() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return null;
			}
			// Only the first signature is hashed.
			byte[] sha1 = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			String hex = Hex.byte2HexStr(sha1).toUpperCase();
			// Hex pairs are joined with colons. For example, the bytes 0xab, 0x01 give "AB:01".
			for (int i = 0; i < hex.length(); i += 2) {
				if (i > 0) {
					sb.append(':');
				}
				sb.append(hex, i, i + 2);
			}
			return sb.toString();
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "getCertificateSHA1Fingerprint");
		}
		return null;
	}

	/**
	 * 签名一致时返回 true
	 */
	public boolean check() {
		String cer = getCertificateSHA1Fingerprint();
		if (cer == null || realCer == null) {
			return false;
		}
		// Both sides drop their colons and the expected value is trimmed, so "ab01" and "AB:01"
		// match.
		return cer.replace(":", "").equalsIgnoreCase(realCer.trim().replace(":", ""));
	}
}
