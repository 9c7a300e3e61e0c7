/*
 * Fixed horizontal alignment values, each a shared instance with an integer id: center 1, right 2,
 * left 3.
 */
package cn.vellerio.ehotturbo.android.type;

public final class eHorzJust
{
	public static final eHorzJust HCenter = new eHorzJust(1);
	public static final eHorzJust HRight = new eHorzJust(2);
	public static final eHorzJust HLeft = new eHorzJust(3);
	public final int id;

	/**
	 * The class is final, so only code in this package can create further values.
	 */
	protected eHorzJust(int id)
	{
		this.id = id;
	}
}
