package com.peldadex.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores every value as a String. The typed getters parse the string again on each read.
 */
public class SDKParams {

	/**
	 * The configs.
	 */
	private Map<String, String> configs;

	/**
	 * Instantiates a new sDKParams.
	 */
	public SDKParams() {
		configs = new HashMap<String, String>();
	}

	/**
	 * Instantiates a new sDKParams.
	 * 
	 * @param params
	 *            the initialize parameters
	 */
	public SDKParams(Map<String, String> params) {
		this();
		if (params != null) {
			// A null map gives empty params. Entries are copied, so later changes to the source
			// map are not seen here.
			for (String key : params.keySet()) {
				put(key, params.get(key));
			}
		}
	}

	/**
	 * Determine whether the configuration contains the specified name.
	 * 
	 * @param key
	 *            the key
	 * @return true, if successful
	 */
	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	/**
	 * Gets the boolean value associated with the specified key.
	 * 
	 * @param key
	 *            the key
	 * @return the value associated with the specified name; or null if this
	 *         SDKParams instance has no value for this name
	 */
	public Boolean getBoolean(String key) {
		// Boolean.parseBoolean returns true only for "true", ignoring case. Any other stored text,
		// such as "1" or "yes", reads as false.
		String value = getString(key);
		return value == null ? null : Boolean.parseBoolean(value);
	}

	/**
	 * Gets the byte value associated with the specified key.
	 * 
	 * @param key
	 *            the key
	 * @return the value associated with the specified name; or null if this
	 *         SDKParams instance has no value for this name
	 */
	public Byte getByte(String key) {
		String value = getString(key);
		// Text that is not a number, or is out of range, throws NumberFormatException. For
		// example, "200" fails for a byte, whose range is -128..127.
		return value == null ? null : Byte.parseByte(value);
	}

	/**
	 * Gets the double value associated with the specified key.
	 * 
	 * @param key
	 *            the key
	 * @return the value associated with the specified name; or null if this
	 *         SDKParams instance has no value for this name
	 */
	public Double getDouble(String key) {
		String value = getString(key);
		return value == null ? null : Double.parseDouble(value);
	}

	/**
	 * Gets the float value associated with the specified key.
	 * 
	 * @param key
	 *            the key
	 * @return the value associated with the specified name; or null if this
	 *         SDKParams instance has no value for this name
	 */
	public Float getFloat(String key) {
		String value = getString(key);
		return value == null ? null : Float.parseFloat(value);
	}

	/**
	 * Gets the int value associated with the specified key.
	 * 
	 * @param key
	 *            the key
	 * @return the value associated with the specified name; or 0 if this
	 *         SDKParams instance has no value for this name
	 */
	public int getInt(String key) {
		String value = getString(key);
		return value == null ? 0 : Integer.parseInt(value);
	}

	/**
	 * Gets the long value associated with the specified key.
	 * 
	 * @param key
	 *            the key
	 * @return the value associated with the specified name; or null if this
	 *         SDKParams instance has no value for this name
	 */
	public Long getLong(String key) {
		String value = getString(key);
		return value == null ? null : Long.parseLong(value);
	}

	/**
	 * Gets the short value associated with the specified key.
	 * 
	 * @param key
	 *            the key
	 * @return the value associated with the specified name; or null if this
	 *         SDKParams instance has no value for this name
	 */
	public Short getShort(String key) {
		String value = getString(key);
		return value == null ? null : Short.parseShort(value);
	}

	/**
	 * Gets the string value associated with the specified key.
	 * 
	 * @param key
	 *            the key
	 * @return the value associated with the specified name; or null if this
	 *         SDKParams instance has no value for this name
	 */
	public String getString(String key) {
		// A key stored with a null value and a key that is absent both return null.
		if (configs.containsKey(key)) {
			return configs.get(key);
		}
		return null;
	}

	/**
	 * put the key/value pair into SDKParams.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void put(String key, String value) {
		configs.put(key, value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Writes one key=value line per entry, in HashMap iteration order, not in insertion order.
		for (String key : configs.keySet()) {
			builder.append(key);
			builder.append("=");
			builder.append(configs.get(key));
			builder.append("\n");
		}
		return builder.toString();
	}
}
