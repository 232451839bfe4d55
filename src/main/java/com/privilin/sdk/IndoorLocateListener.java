/*
 * Callback interface that receives SKYPosition results and test strings.
 */
package com.privilin.sdk;

import com.privilin.sdk.locate.SKYPosition;

public interface IndoorLocateListener {
	void onReceivePosition(SKYPosition position);
	void onTestString(String s);
}
