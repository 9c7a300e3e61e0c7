/*
 * Fixed layer geometry kinds as shared instances with integer ids; the ids skip 4 to 6, so
 * Collection is 7.
 */
package cn.vellerio.ehotturbo.android.type;

public final class eLayerType
{
	public static final eLayerType Unknown = new eLayerType(0);
	public static final eLayerType Point = new eLayerType(1);
	public static final eLayerType Line = new eLayerType(2);
	public static final eLayerType Polygon = new eLayerType(3);
	public static final eLayerType Collection = new eLayerType(7);
	public final int id;

	protected eLayerType(int id)
	{
		this.id = id;
	}
}
