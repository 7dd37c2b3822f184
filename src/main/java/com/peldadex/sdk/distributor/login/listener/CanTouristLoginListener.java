/*
 * Callback that receives the server's yes-or-no answer on whether guest login is allowed.
 */
package com.peldadex.sdk.distributor.login.listener;

public interface CanTouristLoginListener {
	void onTouristResult(boolean canTouristLogin);
}
