package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SYSTEM_CONFIG_TABLE".
 */
public class SystemConfigTableDao extends AbstractDao<SystemConfigTable, Long> {

    public static final String TABLENAME = "SYSTEM_CONFIG_TABLE";

    /**
     * Properties of entity SystemConfigTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property here is "id", read and written through getId and setId, not dbId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        /**
         * USER_ID is an INTEGER column mapped to Long in this table, unlike the TEXT USER_ID
         * columns of the other tables.
         */
        public final static Property User_id = new Property(3, Long.class, "user_id", false, "USER_ID");
        public final static Property Removable = new Property(4, Integer.class, "removable", false, "REMOVABLE");
    }

    public SystemConfigTableDao(DaoConfig config) {
        super(config);
    }

    public SystemConfigTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All data columns are nullable, and nothing constrains NAME to be unique.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_CONFIG_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"VALUE\" TEXT ," + // 2: value
                "\"USER_ID\" INTEGER ," + // 3: user_id
                "\"REMOVABLE\" INTEGER);"); // 4: removable
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_CONFIG_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemConfigTable entity) {
        // Statements are reused. Clearing first makes every null field skipped below go in as NULL
        // rather than a stale value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }

        // A null Long or Integer is skipped rather than unboxed, since unboxing null would throw
        // NullPointerException.
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }

        Integer removable = entity.getRemovable();
        if (removable != null) {
            stmt.bindLong(5, removable);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemConfigTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }

        Integer removable = entity.getRemovable();
        if (removable != null) {
            stmt.bindLong(5, removable);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first column of this table in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SystemConfigTable readEntity(Cursor cursor, int offset) {
        // Each column is isNull-checked, so NULL stays null in the entity.
        SystemConfigTable entity = new SystemConfigTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // removable
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemConfigTable entity, int offset) {
        // Refreshes an existing instance in place, field by field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRemovable(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(SystemConfigTable entity, long rowId) {
        // Writes the new row id back into id so later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemConfigTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemConfigTable entity) {
        // Dereferences entity directly, so callers must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
