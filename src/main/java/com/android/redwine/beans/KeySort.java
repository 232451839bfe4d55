package com.android.redwine.beans;

/**
 * 获取key
 * @param <K>
 * @param <V>
 */
public interface KeySort<K, V> {
	/**
	 * Implementations derive the key from value; null handling is left to them.
	 */
	K getKey(V value);
}
