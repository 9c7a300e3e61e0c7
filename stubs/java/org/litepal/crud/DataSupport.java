// Replacement for LitePal's DataSupport (LitePal is not served by any registry), over
// android.database.sqlite: one table per model class, named as the class, with an "id" primary
// key and a column for each String, number or boolean field (other fields are not stored). A
// field named id receives the row's id. Values always go as SQL parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePalApplication;

public class DataSupport {

	/**
	 * Name and version are fixed here; LitePal reads dbname and version from litepal.xml.
	 */
	private static final String DB_NAME = "litepal.db";
	private static final String ID = "id";

	private static Context openedFor;
	private static SQLiteOpenHelper helper;
	private static final Set<Class<?>> created = new HashSet<Class<?>>();

	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery(conditions);
	}

	/**
	 * Takes no ids, unlike LitePal's findAll(Class, long... ids), which can narrow the rows to
	 * those ids.
	 */
	public static <T> List<T> findAll(Class<T> modelClass) {
		return query(modelClass, null, null, ID, null);
	}

	/**
	 * The row with the lowest id, or null when the table is empty.
	 */
	public static <T> T findFirst(Class<T> modelClass) {
		List<T> list = query(modelClass, null, null, ID, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
		if (collection == null || collection.isEmpty()) {
			return;
		}
		SQLiteDatabase db = database(collection.iterator().next().getClass());
		db.beginTransaction();
		try {
			// Every model is inserted as a new row, even one saved before; LitePal's saveAll
			// updates a model that is already saved.
			for (T model : collection) {
				List<Field> fields = columns(model.getClass());
				database(model.getClass());
				// quoted, since a field may be named as an SQL word (desc)
				ContentValues values = new ContentValues();
				for (Field field : fields) {
					if (!isId(field)) {
						put(values, "\"" + field.getName() + "\"", field.get(model));
					}
				}
				long rowId = db.insertOrThrow("\"" + model.getClass().getSimpleName() + "\"", null, values);
				for (Field field : fields) {
					if (isId(field)) {
						setNumber(field, model, rowId);
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * conditions: a where clause with ? marks, then its values. No conditions update every row.
	 */
	public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
		ClusterQuery where = new ClusterQuery(conditions);
		return database(modelClass).update(modelClass.getSimpleName(), values, where.selection(), where.args());
	}

	/**
	 * conditions: a where clause with ? marks, then its values. No conditions delete every row.
	 */
	public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
		ClusterQuery where = new ClusterQuery(conditions);
		return database(modelClass).delete(modelClass.getSimpleName(), where.selection(), where.args());
	}

	static synchronized <T> List<T> query(Class<T> modelClass, String selection, String[] args, String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = database(modelClass).query(modelClass.getSimpleName(), null, selection, args, null, null, orderBy, limit);
		try {
			List<Field> fields = columns(modelClass);
			Constructor<T> constructor = modelClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T model = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						read(cursor, index, field, model);
					}
				}
				list.add(model);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Opens the database of the current application (a new one when the application changed) and
	 * creates the model's table the first time it is used.
	 */
	private static SQLiteDatabase database(Class<?> modelClass) {
		Context context = LitePalApplication.getContext();
		if (context != openedFor) {
			if (helper != null) {
				helper.close();
			}
			helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
			openedFor = context;
			created.clear();
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		if (created.add(modelClass)) {
			// An existing table is kept as it is, so a field added later gets no column; LitePal
			// alters its tables when the version in litepal.xml goes up.
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
					.append(modelClass.getSimpleName()).append("\" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(modelClass)) {
				if (!isId(field)) {
					sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
				}
			}
			db.execSQL(sql.append(")").toString());
		}
		return db;
	}

	/**
	 * The storable fields of the class and of its superclasses below DataSupport.
	 */
	private static List<Field> columns(Class<?> modelClass) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
						&& sqlType(field.getType()) != null) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	/**
	 * Only a field named id (in any letter case) counts; LitePal also takes _id as the id.
	 */
	private static boolean isId(Field field) {
		return ID.equalsIgnoreCase(field.getName());
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		// Date fields get no column here, though LitePal stores java.util.Date.
		return null;
	}

	private static void put(ContentValues values, String key, Object value) {
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof Boolean) {
			values.put(key, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
			values.put(key, ((Number) value).longValue());
		} else if (value instanceof Float || value instanceof Double) {
			values.put(key, ((Number) value).doubleValue());
		} else {
			values.put(key, value.toString());
		}
	}

	private static void read(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == String.class) {
			field.set(model, cursor.getString(index));
		} else if (type == char.class || type == Character.class) {
			String s = cursor.getString(index);
			if (!s.isEmpty()) {
				field.set(model, s.charAt(0));
			}
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(model, cursor.getLong(index) != 0);
		} else if (type == float.class || type == Float.class) {
			field.set(model, cursor.getFloat(index));
		} else if (type == double.class || type == Double.class) {
			field.set(model, cursor.getDouble(index));
		} else {
			setNumber(field, model, cursor.getLong(index));
		}
	}

	private static void setNumber(Field field, Object model, long value) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class) {
			field.set(model, (int) value);
		} else if (type == long.class || type == Long.class) {
			field.set(model, value);
		} else if (type == short.class || type == Short.class) {
			field.set(model, (short) value);
		} else if (type == byte.class || type == Byte.class) {
			field.set(model, (byte) value);
		}
	}
}
