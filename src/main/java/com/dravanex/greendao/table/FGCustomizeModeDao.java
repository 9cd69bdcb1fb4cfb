package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "FGCUSTOMIZE_MODE".
 */
public class FGCustomizeModeDao extends AbstractDao<FGCustomizeMode, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FGCUSTOMIZE_MODE";

    /**
     * Properties of entity FGCustomizeMode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals column position and cursor offset; the bind index is ordinal + 1. Keep
         * Properties, createTable, bindValues and readEntity in the same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FgCustomPatternId = new Property(1, String.class, "fgCustomPatternId", false, "FG_CUSTOM_PATTERN_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property PatternName = new Property(3, String.class, "patternName", false, "PATTERN_NAME");
        public final static Property LocalCreatedAt = new Property(4, long.class, "localCreatedAt", false, "LOCAL_CREATED_AT");
        public final static Property LocalUpdatedAt = new Property(5, long.class, "localUpdatedAt", false, "LOCAL_UPDATED_AT");
        public final static Property UploadStatus = new Property(6, int.class, "uploadStatus", false, "UPLOAD_STATUS");
    }

    public FGCustomizeModeDao(DaoConfig config) {
        super(config);
    }

    public FGCustomizeModeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three TEXT columns allow NULL to match nullable Strings. The two timestamps and
        // UPLOAD_STATUS are NOT NULL because their fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"FGCUSTOMIZE_MODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FG_CUSTOM_PATTERN_ID\" TEXT ," + // 1: fgCustomPatternId
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"PATTERN_NAME\" TEXT ," + // 3: patternName
                "\"LOCAL_CREATED_AT\" INTEGER NOT NULL ," + // 4: localCreatedAt
                "\"LOCAL_UPDATED_AT\" INTEGER NOT NULL ," + // 5: localUpdatedAt
                "\"UPLOAD_STATUS\" INTEGER NOT NULL);"); // 6: uploadStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FGCUSTOMIZE_MODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FGCustomizeMode entity) {
        // Clearing first means a null String below ends up as NULL, not as whatever the previous
        // entity bound there.
        stmt.clearBindings();

        Long id = entity.getId();
        // Unbound, i.e. NULL, when id is null, so AUTOINCREMENT picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Null Strings are skipped rather than bound. The column reads back as NULL, and
        // readEntity turns that into null again.
        String fgCustomPatternId = entity.getFgCustomPatternId();
        if (fgCustomPatternId != null) {
            stmt.bindString(2, fgCustomPatternId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String patternName = entity.getPatternName();
        if (patternName != null) {
            stmt.bindString(4, patternName);
        }
        // bindLong keeps all 64 bits of the long timestamps. uploadStatus is an int widened to
        // long.
        stmt.bindLong(5, entity.getLocalCreatedAt());
        stmt.bindLong(6, entity.getLocalUpdatedAt());
        stmt.bindLong(7, entity.getUploadStatus());
    }

    /**
     * Mirror of the DatabaseStatement overload. Both must bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FGCustomizeMode entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fgCustomPatternId = entity.getFgCustomPatternId();
        if (fgCustomPatternId != null) {
            stmt.bindString(2, fgCustomPatternId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String patternName = entity.getPatternName();
        if (patternName != null) {
            stmt.bindString(4, patternName);
        }
        stmt.bindLong(5, entity.getLocalCreatedAt());
        stmt.bindLong(6, entity.getLocalUpdatedAt());
        stmt.bindLong(7, entity.getUploadStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FGCustomizeMode readEntity(Cursor cursor, int offset) {
        // Order must match the FGCustomizeMode constructor. getLong at offsets 4 and 5 relies on
        // those columns being NOT NULL.
        FGCustomizeMode entity = new FGCustomizeMode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fgCustomPatternId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // patternName
            cursor.getLong(offset + 4), // localCreatedAt
            cursor.getLong(offset + 5), // localUpdatedAt
            cursor.getInt(offset + 6) // uploadStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FGCustomizeMode entity, int offset) {
        // Replaces all fields of the passed instance, including id, with the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFgCustomPatternId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPatternName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalCreatedAt(cursor.getLong(offset + 4));
        entity.setLocalUpdatedAt(cursor.getLong(offset + 5));
        entity.setUploadStatus(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(FGCustomizeMode entity, long rowId) {
        // Stores the generated key on the object so it counts as persisted (hasKey true)
        // afterward.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FGCustomizeMode entity) {
        // Null-safe, unlike hasKey, which dereferences the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FGCustomizeMode entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls on this table.
        return true;
    }

}
