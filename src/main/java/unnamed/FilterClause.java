/*
 * Holds a SQL selection string with its placeholder arguments.
 */
package unnamed;

final class FilterClause {
	final String selection;
	final String[] args;

	public FilterClause(String selection, String[] args) {
		this.selection = selection;
		this.args = args;
	}
}
