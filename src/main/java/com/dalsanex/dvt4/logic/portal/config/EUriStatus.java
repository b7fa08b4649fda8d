/*
 * Integer codes 0, 1 and 2 for the video, image and video-history URI kinds.
 */
package com.dalsanex.dvt4.logic.portal.config;

public class EUriStatus {
	/**
	 * VIDEO_URI
	 */
	public static final int VIDEO_URI = 0;
	/**
	 * IMAGE_URI 
	 */
	public static final int IMAGE_URI = 1;
	/**
	 * VIDEO_HISTORY_URI
	 */
	public static final int VIDEO_HISTORY_URI = 2;
}
