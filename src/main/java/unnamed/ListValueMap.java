/*
 * Maps each key to a list of values, and can be set to refuse a value already in that key's list.
 * Every mutation locks on the instance. getValues and toString work on copies so callers can read
 * without holding the lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class ListValueMap {
	private Map map;
	/**
	 * When false, equal values are stored only once per key; the same value may still appear under
	 * different keys.
	 */
	private final boolean allowDuplicatedValue;

	public ListValueMap(boolean allowDuplicatedValue) {
		map = new HashMap();
		this.allowDuplicatedValue = allowDuplicatedValue;
	}

	public ListValueMap() {
		this(true);
	}

	/**
	 * key의 value를 추가함.
	 * 
	 * @return 추가여부
	 */
	public final boolean putValue(Object key, Object value) {
		synchronized (this) {
			List values = (List) map.get(key);

			if (values == null) {
				values = new ArrayList();
				map.put(key, values);
			}
			boolean add;
			if (allowDuplicatedValue) {
				add = true;
			} else {
				add = values.contains(value) ? false : true;
			}

			if (add) {
				values.add(value);
			}

			return add;
		}
	}

	/**
	 * Unlike putValue, the return value says whether the key was present before, not whether the
	 * value was added.
	 */
	public final boolean putValueAndReportExisted(Object obj, Object value) {
		synchronized (this) {
			boolean existed = map.containsKey(obj);
			List values = (List) map.get(obj);

			if (values == null) {
				values = new ArrayList();
				map.put(obj, values);
			}
			if (!allowDuplicatedValue) {
				if (!values.contains(value)) {
					values.add(value);
				}
			} else {
				values.add(value);
			}

			return existed;
		}
	}

	public final List getValues(Object obj) {
		if (map.containsKey(obj)) {
			synchronized (this) {
				return new ArrayList((Collection) map.get(obj));
			}
		} else {
			return null;
		}
	}

	public final List removeValues(Object obj) {
		if (map.containsKey(obj)) {
			synchronized (this) {
				// Hands back the stored list itself, which the map no longer references once it is
				// removed.
				return (List) map.remove(obj);
			}
		} else {
			return null;
		}
	}

	/**
	 * 모든 value에서 제거해봄.
	 * 
	 * <p>
	 * value에 해당하는 key.list의 첫 항목에서만 을 제거함.
	 */
	public final boolean removeValue(Object value) {
		boolean removed = false;
		if (map.size() > 0) {
			synchronized (this) {
				// 빈 항목도 제거
				Iterator it = map.entrySet().iterator();
				while (it.hasNext()) {
					Entry next = (Entry) it.next();
					List values = (List) next.getValue();
					if (values == null) {
						it.remove();
						continue;
					}
					// List.remove takes out only the first equal element, so with duplicates
					// allowed a key holding [x, x] keeps one x.
					if (values.remove(value)) {
						removed = true;
					}
					if (values.size() == 0) {
						it.remove();
					}
				}
			}
		}
		return removed;
	}

	private Map copyNonEmpty() {
		Map copy = new HashMap();
		synchronized (this) {
			for (Entry e : (Set<Entry>) map.entrySet()) {
				List l = (List) e.getValue();
				if (l != null && l.size() > 0) {
					copy.put(e.getKey(), new ArrayList(l));
				}
			}
		}
		return copy;
	}

	/**
	 * Builds the string from a snapshot taken by copyNonEmpty, so the lock is not held while
	 * appending. For key k with [1, 2] it yields SynchronizedListValueMap
	 * [allowDuplicatedValue=true, map=[ {key=k, value=[1,2,]},].
	 */
	@Override
	public final String toString() {
		Map copy = copyNonEmpty();
		StringBuilder result = new StringBuilder();
		result.append("SynchronizedListValueMap [allowDuplicatedValue=")
				.append(allowDuplicatedValue).append(", map=[");
		for (Entry entry : (Set<Entry>) copy.entrySet()) {
			result.append(" {key=").append(entry.getKey()).append(", value=[");
			List list = (List) entry.getValue();
			if (list != null) {
				for (Object value : list) {
					result.append(value).append(",");
				}
			}
			result.append("]},");
		}
		result.append("]");
		return result.toString();
	}
}
