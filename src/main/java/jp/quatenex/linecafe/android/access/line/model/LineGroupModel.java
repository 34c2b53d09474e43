package jp.quatenex.linecafe.android.access.line.model;

/**
 * The current group, registered as a bean; its board kind decides the request headers.
 */
public class LineGroupModel {
	private CafeInfo groupType = CafeInfo.GROUP;

	public CafeInfo getGroupType() {
		return groupType;
	}
}
