package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CARD_CONFIG".
 */
public class CardConfigDao extends AbstractDao<CardConfig, Long> {

    public static final String TABLENAME = "CARD_CONFIG";

    /**
     * Properties of entity CardConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column index, and the bind index is ordinal + 1. For example,
         * CardSort is 3: it reads at offset + 3 and binds at 4. Keep it in step with createTable
         * and readEntity.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CardType = new Property(2, String.class, "cardType", false, "CARD_TYPE");
        public final static Property CardSort = new Property(3, int.class, "cardSort", false, "CARD_SORT");
        public final static Property EnableFlag = new Property(4, int.class, "enableFlag", false, "ENABLE_FLAG");
        public final static Property IsUpload = new Property(5, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public CardConfigDao(DaoConfig config) {
        super(config);
    }

    public CardConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS leaves an existing table's columns unchanged.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing an _id after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"CARD_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"CARD_TYPE\" TEXT ," + // 2: cardType
                "\"CARD_SORT\" INTEGER NOT NULL ," + // 3: cardSort
                "\"ENABLE_FLAG\" INTEGER NOT NULL ," + // 4: enableFlag
                "\"IS_UPLOAD\" INTEGER NOT NULL);"); // 5: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardConfig entity) {
        // userId and cardType are skipped when null. Clearing makes them NULL instead of leftovers
        // from the previous entity bound on a reused statement.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            // A null dbId leaves parameter 1 as NULL, and SQLite then assigns a new _id.
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(3, cardType);
        }
        stmt.bindLong(4, entity.getCardSort());
        stmt.bindLong(5, entity.getEnableFlag());
        stmt.bindLong(6, entity.getIsUpload());
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CardConfig entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(3, cardType);
        }
        stmt.bindLong(4, entity.getCardSort());
        stmt.bindLong(5, entity.getEnableFlag());
        stmt.bindLong(6, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row, which allows joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CardConfig readEntity(Cursor cursor, int offset) {
        // Only the nullable TEXT columns get a null check. The int columns are NOT NULL.
        CardConfig entity = new CardConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cardType
            cursor.getInt(offset + 3), // cardSort
            cursor.getInt(offset + 4), // enableFlag
            cursor.getInt(offset + 5) // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CardConfig entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCardSort(cursor.getInt(offset + 3));
        entity.setEnableFlag(cursor.getInt(offset + 4));
        entity.setIsUpload(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(CardConfig entity, long rowId) {
        // Stores the new row id on the object so later updates and deletes target that row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CardConfig entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CardConfig entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True makes an insert call updateKeyAfterInsert.
        return true;
    }

}
