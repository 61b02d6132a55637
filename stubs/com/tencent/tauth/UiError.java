// Stand-in for the Tencent QQ Open SDK's UiError (com.tencent.tauth).
package com.tencent.tauth;

public class UiError {
	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
