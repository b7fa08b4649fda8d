/*
 * Single-method callback that receives a count of transferred units as a long.
 */
package com.dalsanex.dvt4.interactive.http;

public interface ProgressListener {
	void transferred(long num);
}
