/*
 * Callback interface that receives the class whose asynchronous data was updated.
 */
package com.dalsanex.dvt4.data;

public interface IAsyncDataResultCallBack {
	public void update(Class<?> clasz);
}
