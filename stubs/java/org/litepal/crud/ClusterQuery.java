// Replacement for LitePal's ClusterQuery (LitePal is not served by any registry): the query that
// DataSupport.where starts; find runs it.
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

	private final String selection;
	private final String[] args;

	ClusterQuery(String... conditions) {
		selection = conditions.length > 0 ? conditions[0] : null;
		args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
	}

	String selection() {
		return selection;
	}

	String[] args() {
		return args;
	}

	/**
	 * Only find; LitePal's ClusterQuery also chains select, order and limit.
	 */
	public <T> List<T> find(Class<T> modelClass) {
		return DataSupport.query(modelClass, selection, args, null, null);
	}
}
