/* Replacement for xUtils 2's ResponseInfo: the body of a response. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	/**
	 * Body only; xUtils also gives the status code.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
