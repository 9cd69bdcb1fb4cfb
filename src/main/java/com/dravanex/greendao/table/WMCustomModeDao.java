package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "WMCUSTOM_MODE".
 */
public class WMCustomModeDao extends AbstractDao<WMCustomMode, Long> {

    public static final String TABLENAME = "WMCUSTOM_MODE";

    /**
     * Properties of entity WMCustomMode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor column (offset + ordinal) and, plus one, the bind index.
         * For example, HotGear is ordinal 4, so it is read at offset + 4 and bound at 5.
         * Reordering means changing createTable, bindValues and readEntity together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WmCustomModeId = new Property(1, String.class, "wmCustomModeId", false, "WM_CUSTOM_MODE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ModeName = new Property(3, String.class, "modeName", false, "MODE_NAME");
        public final static Property HotGear = new Property(4, int.class, "hotGear", false, "HOT_GEAR");
        public final static Property TotalMinutes = new Property(5, int.class, "totalMinutes", false, "TOTAL_MINUTES");
    }

    public WMCustomModeDao(DaoConfig config) {
        super(config);
    }

    public WMCustomModeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is a key. WM_CUSTOM_MODE_ID has no UNIQUE or NOT NULL, so several rows may
        // share one id or have none. HOT_GEAR and TOTAL_MINUTES are NOT NULL, which matches
        // binding them on every call.
        db.execSQL("CREATE TABLE " + constraint + "\"WMCUSTOM_MODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WM_CUSTOM_MODE_ID\" TEXT ," + // 1: wmCustomModeId
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"MODE_NAME\" TEXT ," + // 3: modeName
                "\"HOT_GEAR\" INTEGER NOT NULL ," + // 4: hotGear
                "\"TOTAL_MINUTES\" INTEGER NOT NULL);"); // 5: totalMinutes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WMCUSTOM_MODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WMCustomMode entity) {
        // greenDAO reuses statements, and null fields are skipped rather than bound. Without this
        // clear, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound (NULL), so on insert SQLite assigns the next
            // AUTOINCREMENT row id.
            stmt.bindLong(1, id);
        }

        String wmCustomModeId = entity.getWmCustomModeId();
        if (wmCustomModeId != null) {
            stmt.bindString(2, wmCustomModeId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String modeName = entity.getModeName();
        if (modeName != null) {
            stmt.bindString(4, modeName);
        }
        stmt.bindLong(5, entity.getHotGear());
        stmt.bindLong(6, entity.getTotalMinutes());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WMCustomMode entity) {
        // Same binding for the platform SQLiteStatement. Both overloads must stay identical in
        // index and order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String wmCustomModeId = entity.getWmCustomModeId();
        if (wmCustomModeId != null) {
            stmt.bindString(2, wmCustomModeId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String modeName = entity.getModeName();
        if (modeName != null) {
            stmt.bindString(4, modeName);
        }
        stmt.bindLong(5, entity.getHotGear());
        stmt.bindLong(6, entity.getTotalMinutes());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null, not 0, so such a row counts as having no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WMCustomMode readEntity(Cursor cursor, int offset) {
        // The arguments follow the six-argument constructor order. modeDetails is not read here
        // and stays an empty list.
        WMCustomMode entity = new WMCustomMode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wmCustomModeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // modeName
            cursor.getInt(offset + 4), // hotGear
            cursor.getInt(offset + 5) // totalMinutes
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WMCustomMode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWmCustomModeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHotGear(cursor.getInt(offset + 4));
        entity.setTotalMinutes(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(WMCustomMode entity, long rowId) {
        // Puts the new row id on the entity, so a later update or delete finds the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WMCustomMode entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WMCustomMode entity) {
        // Unlike getKey, this throws on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
