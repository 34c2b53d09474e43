/*
 * Holds a SQL selection string together with its placeholder arguments.
 */
package unnamed;

final class SelectionClause {
	final String selection;
	final String[] args;

	public SelectionClause(String selection, String[] args) {
		this.selection = selection;
		this.args = args;
	}
}
