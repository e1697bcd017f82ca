// Stand-in for xUtils 2 DbUtils (com.lidroid.xutils, not served by any registry): only the members this project calls.
// Beans are stored in Android's SQLite, one table per class, one TEXT column per instance field (the project's beans
// have String fields only), values passed as parameters; rows come back in insertion order. xUtils marks the id with
// @Id, which the project's beans do not import, so the id column is the field named "id" or "_id", else the first
// whose name ends in "id" (MapSearchBean's uid), else the first field (SearchBean's name).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Each call here opens a new DbUtils on the database; xUtils 2 keeps one shared DbUtils per
     * database name and returns it on later calls.
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public void save(Object entity) throws DbException {
        try {
            List<Field> fields = columns(entity.getClass());
            String table = table(entity.getClass());
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            Field id = idField(fields);
            for (Field field : fields) {
                sql.append('"').append(field.getName()).append("\" TEXT");
                sql.append(field == id ? " PRIMARY KEY," : ",");
            }
            sql.setCharAt(sql.length() - 1, ')');
            db.execSQL(sql.toString());
            ContentValues values = new ContentValues();
            for (Field field : fields) {
                values.put('"' + field.getName() + '"', (String) field.get(entity));
            }
            db.insertOrThrow(table, null, values);
        } catch (IllegalAccessException | SQLException e) {
            throw new DbException(e);
        }
    }

    /** Returns null while nothing of this class was ever saved (no table yet). */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        if (!tableExists(entityType)) {
            return null;
        }
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table(entityType) + " ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                T entity = entityType.getDeclaredConstructor().newInstance();
                for (Field field : columns(entityType)) {
                    field.set(entity, cursor.getString(cursor.getColumnIndex(field.getName())));
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException | SQLException e) {
            throw new DbException(e);
        }
        return result;
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        try {
            for (Object entity : entities) {
                Object id = idField(columns(entity.getClass())).get(entity);
                deleteById(entity.getClass(), id);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        if (!tableExists(entityType)) {
            return;
        }
        try {
            String id = idField(columns(entityType)).getName();
            db.execSQL("DELETE FROM " + table(entityType) + " WHERE \"" + id + "\" = ?",
                    new Object[]{String.valueOf(idValue)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(Class<?> entityType) {
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table(entityType)})) {
            return cursor.moveToFirst();
        }
    }

    private static String table(Class<?> entityType) {
        return entityType.getName().replace('.', '_').replace('$', '_');
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = entityType; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field idField(List<Field> fields) {
        for (Field field : fields) {
            if (field.getName().equals("id") || field.getName().equals("_id")) {
                return field;
            }
        }
        for (Field field : fields) {
            if (field.getName().endsWith("id") || field.getName().endsWith("Id")) {
                return field;
            }
        }
        return fields.get(0);
    }
}
