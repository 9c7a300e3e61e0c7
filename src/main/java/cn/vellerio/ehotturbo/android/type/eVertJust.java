/*
 * Fixed vertical alignment values, each a shared instance with an integer id: bottom 1, center 2,
 * top 3.
 */
package cn.vellerio.ehotturbo.android.type;

public final class eVertJust
{
	public static final eVertJust VBottom = new eVertJust(1);
	public static final eVertJust VCenter = new eVertJust(2);
	public static final eVertJust VTop = new eVertJust(3);
	public final int id;

	protected eVertJust(int id)
	{
		this.id = id;
	}
}
