/*
 * Selects the body media type Connection sends on POST: form-urlencoded or JSON.
 */
package com.peldadex.sdk.utils.network;

public enum ContentType {
	// urlencoded
	URLENCODED,
	// json
	JSON
}
