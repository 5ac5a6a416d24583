/*
 * Maps annotated objects to tables of one SQLite database using reflection. getDatabase opens the
 * database lazily and reopens it when it is closed or its path changes; it also issues CREATE
 * TABLE IF NOT EXISTS once per table per opened database, and every other method goes through it.
 * Writes convert fields to SQL values and fill converts columns back by field type, so a class
 * round-trips only with types both sides handle.
 */
package com.lordarex.libsupport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.reflect.TypeToken;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.libmars.common.ConfigSingleton;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores objects in the app's SQLite database by their annotated fields: {@link Table} names the
 * table, {@link Column} fields are its columns (lists as JSON text); values go in as parameters.
 */
public final class SqliteDao {
  @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
  public @interface Table {
    String name();
  }

  /**
   * Marks an instance field as a column; static fields are ignored even when marked.
   */
  @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
  public @interface Column {
  }

  @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
  public @interface Primary {
  }

  @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
  public @interface Autoincr {
  }

  @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
  public @interface Unique {
  }

  private static SQLiteDatabase database;
  private static String databasePath;
  /**
   * Tables created since the database was last opened; the set is cleared on reopen, so the tables
   * are created again in a new file.
   */
  private static final Set<String> tables = new HashSet<>();

  private SqliteDao() {
  }

  /** The app's database, the table of {@code type} created if needed. */
  public static synchronized SQLiteDatabase getDatabase(Class<?> type) {
    Context context = ConfigSingleton.getInstance();
    String path = context.getDatabasePath("mibook.db").getPath();
    // Reopens when no database is open or when the app's database path differs from the one
    // opened.
    if (database == null || !database.isOpen() || !path.equals(databasePath)) {
      context.getDatabasePath("mibook.db").getParentFile().mkdirs();
      database = SQLiteDatabase.openOrCreateDatabase(path, null);
      databasePath = path;
      tables.clear();
    }
    String table = tableName(type);
    // add is true only the first time, so the CREATE statement runs once per table per open
    // database.
    if (tables.add(table)) {
      StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
      String sep = "";
      for (Field field : columns(type)) {
        sql.append(sep).append(field.getName()).append(' ').append(sqlType(field));
        if (field.isAnnotationPresent(Autoincr.class)) {
          sql.append(" PRIMARY KEY AUTOINCREMENT");
        } else if (field.isAnnotationPresent(Primary.class)) {
          sql.append(" PRIMARY KEY");
        }
        if (field.isAnnotationPresent(Unique.class)) {
          sql.append(" UNIQUE");
        }
        sep = ", ";
      }
      database.execSQL(sql.append(')').toString());
    }
    return database;
  }

  public static String tableName(Class<?> type) {
    // Searches superclasses too, so a subclass without @Table uses its parent's table.
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      Table table = c.getAnnotation(Table.class);
      if (table != null) {
        return table.name();
      }
    }
    throw new IllegalArgumentException("no table for " + type);
  }

  /** Inserts the object, replacing the row with the same key. */
  public static void insertOrReplace(Object item) {
    ContentValues values = new ContentValues();
    try {
      for (Field field : columns(item.getClass())) {
        Object value = field.get(item);
        // Null fields are omitted from the values; with REPLACE the new row then gets the column
        // default for them.
        if (value == null) {
          continue;
        }
        // Lists are stored as JSON text, booleans as 1 or 0, any other Number as its long value
        // (2.7 becomes 2), and anything else as toString().
        if (value instanceof List) {
          values.put(field.getName(), GsonUtils.getGson().toJson(value));
        } else if (value instanceof Boolean) {
          values.put(field.getName(), (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
          values.put(field.getName(), ((Number) value).longValue());
        } else {
          values.put(field.getName(), value.toString());
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    // CONFLICT_REPLACE deletes a row that clashes on a primary or unique key before inserting, so
    // a second insert with the same key replaces the first.
    getDatabase(item.getClass()).insertWithOnConflict(tableName(item.getClass()), null, values,
        SQLiteDatabase.CONFLICT_REPLACE);
  }

  /** Rows of {@code type} matching {@code where} (with '?' for each argument). */
  public static Cursor query(Class<?> type, String where, String[] args, String orderBy) {
    // Null columns select all of them; where and args are handed to SQLite separately, so the
    // values are bound as parameters.
    return getDatabase(type).query(tableName(type), null, where, args, null, null, orderBy);
  }

  public static int delete(Class<?> type, String where, String[] args) {
    return getDatabase(type).delete(tableName(type), where, args);
  }

  /** Fills {@code item} from the row with its primary key; false when there is none. */
  public static boolean load(Object item) {
    try {
      for (Field field : columns(item.getClass())) {
        // Uses the first @Primary field with a value, searching the class's own fields before its
        // superclasses'; the key is bound as its toString().
        if (field.isAnnotationPresent(Primary.class) && field.get(item) != null) {
          try (Cursor cursor = query(item.getClass(), field.getName() + " = ?",
              new String[] {field.get(item).toString()}, null)) {
            // No matching row leaves the item untouched and returns false.
            if (!cursor.moveToFirst()) {
              return false;
            }
            fill(cursor, item);
            return true;
          }
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    // Also false when no @Primary field has a value.
    return false;
  }

  /** The object of the cursor's current row. */
  public static <T> T fromCursor(Cursor cursor, Class<T> type) {
    try {
      // The type needs a no-argument constructor; a missing or failing one becomes an
      // IllegalStateException.
      T item = type.getDeclaredConstructor().newInstance();
      fill(cursor, item);
      return item;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void fill(Cursor cursor, Object item) throws IllegalAccessException {
    for (Field field : columns(item.getClass())) {
      int index = cursor.getColumnIndex(field.getName());
      // Columns that are absent from the cursor or hold NULL leave the field as it was.
      if (index < 0 || cursor.isNull(index)) {
        continue;
      }
      Class<?> t = field.getType();
      // Only String, int or Integer, long or Long, boolean or Boolean, and List fields are
      // restored, a List being read back as a list of strings; fields of other types stay
      // untouched.
      if (t == String.class) {
        field.set(item, cursor.getString(index));
      } else if (t == Integer.class || t == int.class) {
        field.set(item, cursor.getInt(index));
      } else if (t == Long.class || t == long.class) {
        field.set(item, cursor.getLong(index));
      } else if (t == Boolean.class || t == boolean.class) {
        field.set(item, cursor.getInt(index) != 0);
      } else if (t == List.class) {
        field.set(item, GsonUtils.getGson().fromJson(cursor.getString(index),
            new TypeToken<List<String>>() { }.getType()));
      }
    }
  }

  private static List<Field> columns(Class<?> type) {
    List<Field> fields = new ArrayList<>();
    // Walks from the class up to, but not including, Object, so subclass fields come first in the
    // column order.
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }
    return fields;
  }

  private static String sqlType(Field field) {
    Class<?> t = field.getType();
    // Whole numbers and booleans map to INTEGER; everything else, lists included, maps to TEXT.
    if (t == Integer.class || t == int.class || t == Long.class || t == long.class
        || t == Boolean.class || t == boolean.class) {
      return "INTEGER";
    }
    return "TEXT";
  }
}
