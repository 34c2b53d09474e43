/*
 * Immutable cache size limits, validated once in the constructor.
 */
package unnamed;

/**
 * キャッシュポリシーです。
 */
public final class CachePolicy
{
	public final int maxSize;
	public final int minSize;
	public final int gcThreshold;
	public final float trimRatio;

	/**
	 *
	 * @param max
	 *            全体のサイズ。0以上。
	 * @param min
	 *            GC後のサイズ。0以上。
	 * @param gcThreshold
	 *            GCを開始するサイズ。min <= threshold <= maxの間で設定。
	 */
	public CachePolicy(int max, int min, int gcThreshold)
	{
		super();
		if (max < 0)
		{
			throw new IllegalArgumentException("max : " + max);
		}
		if (min < 0)
		{
			throw new IllegalArgumentException("min : " + min);
		}
		if (gcThreshold < 0)
		{
			throw new IllegalArgumentException("gcTrigger : " + gcThreshold);
		}
		// Together the checks require 0 ≤ min ≤ gcThreshold ≤ max. For example, (100, 50, 80) is
		// accepted, while (100, 90, 80) fails because 80 < 90.
		if (gcThreshold < min || max < gcThreshold)
		{
			throw new IllegalArgumentException("max : " + max + ", min : " + min + ", gcTrigger : " + gcThreshold);
		}
		this.maxSize = max;
		this.minSize = min;
		this.gcThreshold = gcThreshold;
		// trimRatio is fixed at 0.3 for every policy and cannot be set through the constructor.
		this.trimRatio = 0.3f;
	}
}
