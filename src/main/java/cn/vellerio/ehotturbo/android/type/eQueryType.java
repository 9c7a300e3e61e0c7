/*
 * Query kinds as shared instances with integer ids from 0 to 6, with general, bounds, point and
 * polygon first.
 */
package cn.vellerio.ehotturbo.android.type;

/**
 * Final with a protected constructor, so new kinds can only be made in this package.
 */
public final class eQueryType extends Object
{
	public static final eQueryType General = new eQueryType(0);
	public static final eQueryType Bounds = new eQueryType(1);
	public static final eQueryType Point = new eQueryType(2);
	public static final eQueryType Polygon = new eQueryType(3);
	public static final eQueryType GeneralWithIDAndGeometry = new eQueryType(4);
	public static final eQueryType GeneralWithID = new eQueryType(5);
	public static final eQueryType General_All = new eQueryType(6);
	public final int id;

	protected eQueryType(int id)
	{
		this.id = id;
	}

}
