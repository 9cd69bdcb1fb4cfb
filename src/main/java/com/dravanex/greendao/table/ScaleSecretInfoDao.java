/*
 * Maps `ScaleSecretInfo` objects to the SCALE_SECRET_INFO table via greenDAO. The schema is an
 * autoincrement `_id` key plus nullable MAC and SECRET_KEY text columns. The `bindValues`
 * overloads write an entity into a statement. The `readEntity` overloads build or refill one from
 * a cursor row. `updateKeyAfterInsert` copies the generated row id back into `dbId`.
 */
package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ScaleSecretInfoDao extends AbstractDao<ScaleSecretInfo, Long> {

    /**
     * The SQL in `createTable` and `dropTable` repeats this name as a literal, so a rename must
     * touch all three.
     */
    public static final String TABLENAME = "SCALE_SECRET_INFO";

    /**
     * Properties of entity ScaleSecretInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order, and each bind index is ordinal + 1, for example
         * `mac` at ordinal 1 binds at index 2.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property SecretKey = new Property(2, String.class, "secretKey", false, "SECRET_KEY");
    }


    public ScaleSecretInfoDao(DaoConfig config) {
        super(config);
    }

    public ScaleSecretInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MAC carries no UNIQUE constraint here, so several rows may hold the same MAC value.
        db.execSQL("CREATE TABLE " + constraint + "\"SCALE_SECRET_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"MAC\" TEXT," + // 1: mac
                "\"SECRET_KEY\" TEXT);"); // 2: secretKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_SECRET_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleSecretInfo entity) {
        // Clearing stale parameters from a reused statement makes any skipped null field bind as
        // NULL.
        stmt.clearBindings();

        // Leaving the key unbound when null lets SQLite generate the id on insert.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        // Null strings are skipped instead of bound, which stores NULL in the column.
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(3, secretKey);
        }
    }

    /**
     * Same logic as the `DatabaseStatement` overload; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleSecretInfo entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(3, secretKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of the entity's slice of the cursor, shifted by
        // `offset`.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScaleSecretInfo readEntity(Cursor cursor, int offset) {
        // Every column here is nullable, so each read is guarded by `isNull` and yields Java null
        // for SQL NULL.
        ScaleSecretInfo entity = new ScaleSecretInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // secretKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScaleSecretInfo entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSecretKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ScaleSecretInfo entity, long rowId) {
        // Writes the row id assigned by the insert into the entity so it now carries its key.
        entity.setDbId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScaleSecretInfo entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ScaleSecretInfo entity) {
        // Requires a non-null entity, since `getDbId` is called without a check.
        return entity.getDbId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
