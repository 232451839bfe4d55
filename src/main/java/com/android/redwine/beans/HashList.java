package com.android.redwine.beans;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Values grouped by the key KeySort gives each one; the groups keep an order of their own. */
public class HashList<K, V> {
	private final KeySort<K, V> keySort;
	private final List<K> keys = new ArrayList<K>();
	private final Map<K, List<V>> groups = new HashMap<K, List<V>>();

	public HashList(KeySort<K, V> keySort) {
		this.keySort = keySort;
	}

	public void add(V value) {
		K key = keySort.getKey(value);
		List<V> group = groups.get(key);
		if (group == null) {
			group = new ArrayList<V>();
			groups.put(key, group);
			keys.add(key);
		}
		group.add(value);
	}

	/** Puts a group holding only this value in front of all others. */
	public void putFirst(K key, V value) {
		keys.remove(key);
		List<V> group = new ArrayList<V>();
		group.add(value);
		groups.put(key, group);
		keys.add(0, key);
	}

	public int size() {
		return keys.size();
	}

	public K getKey(int groupIndex) {
		return keys.get(groupIndex);
	}

	public int indexOfKey(K key) {
		return keys.indexOf(key);
	}

	public List<V> getValueListIndex(int groupIndex) {
		return groups.get(keys.get(groupIndex));
	}

	public V getValueIndex(int groupIndex, int valueIndex) {
		return getValueListIndex(groupIndex).get(valueIndex);
	}

	public void sortKeyComparator(Comparator<? super K> comparator) {
		Collections.sort(keys, comparator);
	}
}
