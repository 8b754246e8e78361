/*
 * Unchecked casts treat both arguments as String-to-Long map entries. A null value or key causes a
 * NullPointerException.
 */
package redshift.push;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by value, then by key ignoring case
 */
@SuppressWarnings("rawtypes")
public class ValueComparator implements Comparator {

	@SuppressWarnings("unchecked")
	@Override
	public int compare(Object first, Object second) {
		Map.Entry<String, Long> pair0 = (Map.Entry<String, Long>) first;
		Map.Entry<String, Long> pair1 = (Map.Entry<String, Long>) second;
		Long value0 = pair0.getValue();
		Long value1 = pair1.getValue();
		if (value0.compareTo(value1) == 0)
			return pair0.getKey().compareToIgnoreCase(pair1.getKey());
		// Negating value1.compareTo(value0) gives ascending order by value: for values 3 and 5 the
		// result is -(1) = -1, so 3 sorts first.
		return -value1.compareTo(value0);
	}

}
