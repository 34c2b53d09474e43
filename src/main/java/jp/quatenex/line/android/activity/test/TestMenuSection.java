/*
 * Enum of test menu sections, each holding a title id and an array of int pairs for its entries.
 * The varargs constructor stores whatever arrays it receives, without checking their length or
 * values. Ordinals follow declaration order, and ConnectionTypeSwitchMap reads them through
 * ordinal().
 */
package jp.quatenex.line.android.activity.test;

enum TestMenuSection {
	/**
	 * Passing new int[][] { {...} } fills the varargs parameter directly and gives one item. This
	 * is the same as passing that single int[] as the only argument, as LAN and STICKER also do.
	 */
	LINE_AT(2131167496, new int[][] { { 2131167497, 0 } }),

	/**
	 * Every entry is a two-int array. In STATUS each second value is 0, while other sections mix
	 * zero and non-zero second values.
	 */
	STATUS(2131167548, new int[] { 2131167668, 0 }, new int[] { 2131167667, 0 },
			new int[] { 2131167665, 0 }),
	/**
	 * Twenty-five entries. The tenth and eleventh share the same second value, so a second value
	 * is not unique within a section.
	 */
	NETWORK(2131167544, new int[] { 2131167619, 0 }, new int[] {
			2131167627, 0 }, new int[] { 2131167628, 0 }, new int[] {
			2131167646, 2131167507 }, new int[] { 2131167647,
			2131167648 }, new int[] { 2131167649, 2131167508 }, new int[] {
			2131167638, 2131167504 }, new int[] { 2131167639,
			2131167505 }, new int[] { 2131167621, 0 }, new int[] {
			2131167622, 2131167500 }, new int[] { 2131167631,
			2131167500 }, new int[] { 2131167643, 0 }, new int[] {
			2131167651, 2131167509 }, new int[] { 2131167629, 0 },
			new int[] { 2131167634, 2131167503 }, new int[] { 2131167616,
					2131167499 }, new int[] { 2131167662, 0 }, new int[] {
					2131167623, 0 }, new int[] { 2131167645, 0 },
			new int[] { 2131167626, 0 }, new int[] { 2131167625, 0 },
			new int[] { 2131167650, 0 }, new int[] { 2131167630, 0 },
			new int[] { 2131167644, 0 }, new int[] { 2131167632, 0 }),
	/**
	 * Several entries here repeat their first value as the second, for example the seventh.
	 * Nothing in this enum treats that case differently.
	 */
	CHANGE_DATA(2131167538, new int[] { 2131167556, 2131167482 },
			new int[] { 2131167568, 2131167484 }, new int[] {
					2131167575, 2131167489 }, new int[] { 2131167577,
					2131167491 }, new int[] { 2131167573, 2131167485 },
			new int[] { 2131167559, 2131167483 }, new int[] {
					2131167560, 2131167560 }, new int[] { 2131167578,
					2131167578 }, new int[] { 2131167487, 2131167486 },
			new int[] { 2131167555, 2131167555 }, new int[] {
					2131167554, 2131167554 }, new int[] { 2131167553,
					2131167553 }, new int[] { 2131167572, 2131167572 },
			new int[] { 2131167579, 2131167579 }, new int[] {
					2131167569, 2131167569 }), CACHE(
			2131167539, new int[] { 2131167590, 2131167492 }, new int[] {
					2131167592, 2131167493 }, new int[] { 2131167593,
					2131167494 }), EXPORT_DATABASE(2131167540), VIEW_DATABASE(
			2131167551), REINDEX_AND_VACUUM_DATABASE(2131167546), SHARED_PREFERENCES(
			2131167547), UTILITIES(2131167550, new int[] { 2131167680,
			2131167510 }, new int[] { 2131167681, 0 }, new int[] {
			2131167661, 0 }), THEME(2131167549, new int[] { 2131167678, 0 },
			new int[] { 2131167558, 2131167558 }, new int[] { 2131167557,
					2131167557 }), VOIP(2131167552, new int[] { 2131167686, 0 },

	new int[] { 2131167684, 0 }, new int[] { 2131167682, 0 }, new int[] {
			2131167683, 0 }), PUSH(2131167545, new int[] { 2131167659, 0 },
			new int[] { 2131167660, 0 }, new int[] { 2131167658, 0 },
			new int[] { 2131167657, 0 }), ANALYTICS_LOG(2131167542,
			new int[] { 2131167606, 2131167607 }, new int[] { 2131167608,
					2131167609 },

			new int[] { 2131167605, 0 }, new int[] { 2131167611, 0 },
			new int[] { 2131167610, 0 }), NELO_TEST(2131167543, new int[] {
			2131167692, 0 }, new int[] { 2131167693, 0 }), LAN(2131167541,
			new int[][] { { 2131167690, 0 } }), STICON(2131167671,
			new int[] { 2131167672, 0 }, new int[] { 2131167677, 0 }, new int[] {
					2131167673, 0 }, new int[] { 2131167676, 0 },
			new int[] { 2131167674, 0 }, new int[] { 2131167675, 0 }), STICKER(
			2131167669, new int[][] { { 2131167670, 0 } }), OBS(2131167654,
			new int[] { 2131167655, 0 },

			new int[] { 2131167656, 0 }), CHANNEL(2131167580, new int[] {
			2131167589, 0 }, new int[] { 2131167581, 0 },
			new int[] { 2131167586, 0 }, new int[] { 2131167588, 0 },
			new int[] { 2131167584, 0 }, new int[] { 2131167585, 0 },
			new int[] { 2131167583, 0 }, new int[] { 2131167587, 0 }), HIDDEN_CHAT(
			2131167613, new int[] { 2131167614, 0 },

			new int[] { 2131167615, 0 }), AUTO_SUGGEST(2131167533,
			new int[] { 2131167536, 0 }, new int[] { 2131167535, 0 },

			new int[] { 2131167537, 0 }, new int[] { 2131167534, 0 }), UEN(
			2131167679);

	/**
	 * Never null, because Java varargs give a zero-length array when no pairs are passed. So
	 * EXPORT_DATABASE, VIEW_DATABASE, REINDEX_AND_VACUUM_DATABASE, SHARED_PREFERENCES and UEN have
	 * items.length 0. The field is final, but the arrays are stored as passed and their contents
	 * can still be changed.
	 */
	final int[][] items;
	/**
	 * Taken from the first constructor argument, which every constant supplies.
	 */
	final int titleResId;

	/**
	 * Enum constructors are always private. The first argument becomes titleResId and all
	 * remaining arrays, zero or more, become items.
	 */
	private TestMenuSection(int paramInt, int[]... paramVarArgs) {
		this.titleResId = paramInt;
		this.items = paramVarArgs;
	}
}
