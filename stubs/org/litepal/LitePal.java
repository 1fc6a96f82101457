// Stand-in for the unserved LitePal library: SQLite ORM, one table per model class built by reflection over its fields.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
            // The database name and version are fixed here. LitePal reads both from
            // assets/litepal.xml, and raising that version is what starts its schema upgrade.
            // onCreate and onUpgrade are empty because table() makes each class's table on its
            // first use.
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override public void onCreate(SQLiteDatabase db) { }
                @Override public void onUpgrade(SQLiteDatabase db, int o, int n) { }
            };
        }
        return helper.getWritableDatabase();
    }

    public static FluentQuery where(String... conditions) { return new FluentQuery().where(conditions); }

    public static FluentQuery order(String column) { return new FluentQuery().order(column); }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) return query(modelClass, null, null, null);
        StringBuilder in = new StringBuilder("id in (");
        String[] cond = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) { in.append(i == 0 ? "?" : ",?"); cond[i + 1] = String.valueOf(ids[i]); }
        cond[0] = in.append(")").toString();
        return query(modelClass, cond, null, null);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, new String[]{"id = ?", String.valueOf(id)}, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static int delete(Class<?> modelClass, long id) { return deleteAll(modelClass, "id = ?", String.valueOf(id)); }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String table = table(modelClass);
        return getDatabase().delete(table, conditions.length > 0 ? conditions[0] : null, args(conditions));
    }

    // ---- shared by FluentQuery and LitePalSupport ----

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String order, String limit) {
        String table = table(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor c = getDatabase().query(table, null, conditions == null || conditions.length == 0 ? null : conditions[0],
                args(conditions), null, null, order, limit)) {
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T model = ctor.newInstance();
                long id = c.getLong(c.getColumnIndexOrThrow("id"));
                if (model instanceof LitePalSupport) ((LitePalSupport) model).assignBaseObjId(id);
                for (Field f : fields(modelClass)) {
                    int i = c.getColumnIndex(column(f));
                    if (i >= 0) f.set(model, read(c, i, f.getType()));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /** Creates the table for the class, or adds columns its fields gained since, and returns the table name. */
    public static String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        synchronized (FIELDS) {
            if (FIELDS.containsKey(modelClass)) return table;
            List<Field> list = new ArrayList<>();
            for (Class<?> k = modelClass; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Fields whose type has no SQL mapping, such as other model classes or
                    // collections, are skipped and never stored. LitePal maps such fields as
                    // associations.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            SQLiteDatabase db = getDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> have = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (c.moveToNext()) have.add(c.getString(1).toLowerCase());
            }
            for (Field f : list) {
                // Columns are only ever added, and only when a class is first touched in a
                // process. Columns of removed or retyped fields stay as they are, whereas
                // LitePal's version-driven upgrade also drops or changes them.
                if (!have.contains(column(f))) db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN " + column(f) + " " + sqlType(f.getType()));
            }
            FIELDS.put(modelClass, list);
        }
        return table;
    }

    public static List<Field> fields(Class<?> modelClass) {
        table(modelClass);
        synchronized (FIELDS) { return FIELDS.get(modelClass); }
    }

    public static String column(Field f) { return f.getName().toLowerCase(); }

    /** Field values as columns; with skipDefaults, null/0/false values are left out (they are not written by update). */
    public static ContentValues values(Object model, boolean skipDefaults) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                if (column(f).equals("id")) continue;
                Object v = f.get(model);
                if (skipDefaults && (v == null || v.equals(0) || v.equals(0L) || v.equals(0f) || v.equals(0d)
                        || v.equals((short) 0) || v.equals((byte) 0) || Boolean.FALSE.equals(v) || v.equals('\0'))) continue;
                String k = column(f);
                if (v == null) cv.putNull(k);
                else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(k, ((Number) v).longValue());
                else if (v instanceof Date) cv.put(k, ((Date) v).getTime());
                else if (v instanceof byte[]) cv.put(k, (byte[]) v);
                else cv.put(k, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    /** Writes the row id into the model's own "id" field, if it has one. */
    public static void setIdField(Object model, long id) {
        try {
            for (Field f : fields(model.getClass())) {
                if (column(f).equals("id")) f.set(model, read(null, id, f.getType()));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object read(Cursor c, long idOrIndex, Class<?> t) {
        int i = (int) idOrIndex;
        if (c != null && c.isNull(i)) return t.isPrimitive() ? read(null, 0, t) : null;
        if (t == String.class) return c.getString(i);
        if (t == byte[].class) return c.getBlob(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        long v = c == null ? idOrIndex : c.getLong(i);
        if (t == int.class || t == Integer.class) return (int) v;
        if (t == long.class || t == Long.class) return v;
        if (t == short.class || t == Short.class) return (short) v;
        if (t == byte.class || t == Byte.class) return (byte) v;
        if (t == boolean.class || t == Boolean.class) return v != 0;
        if (t == char.class || t == Character.class) return c == null ? (char) v : (c.getString(i).isEmpty() ? '\0' : c.getString(i).charAt(0));
        return new Date(v);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        return null;
    }
}
