/*
 * Ties together the table-access classes so the app can open one SQLite database, build its schema
 * and hand out sessions for reading and writing entities. Constructing the master wraps a database
 * and registers a config for each listed access class. newSession then passes that shared config
 * map to a DaoSession, which is where callers reach the individual tables. The nested helpers plug
 * into Android's open, create and upgrade cycle: on a fresh file onCreate builds every table, and
 * DevOpenHelper answers a version change by dropping and recreating them all. createAllTables and
 * dropAllTables are the static entry points both paths use.
 */
package com.dravanex.greendao.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to both the master and the open helpers, and Android compares it with the version
     * stored in the database file; raising it from 145 to 146 makes an existing database at 145 go
     * through onUpgrade(db, 145, 146) the next time it is opened.
     */
    public static final int SCHEMA_VERSION = 145;

    /**
     * Adapts a raw Android SQLiteDatabase into greenDAO's Database wrapper, then registers
     * everything through the other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * The base class keeps the database and schema version, and each registerDaoClass call below
     * adds an entry to daoConfigMap keyed by the access class; only registered classes are
     * reachable from sessions made by this master.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // The registration list mirrors createAllTables and dropAllTables, so an entity added to one list needs adding
        // to all three.
        registerDaoClass(AdvertisementDao.class);
        registerDaoClass(BindDeviceDao.class);
        registerDaoClass(BloodDataDao.class);
        registerDaoClass(BloodUserDao.class);
        registerDaoClass(BodyfatCalculationDataDao.class);
        registerDaoClass(CardConfigDao.class);
        registerDaoClass(CorrectDeviceDao.class);
        registerDaoClass(CustomSportDao.class);
        registerDaoClass(DeviceInfoDao.class);
        registerDaoClass(DeviceOTAInfoDao.class);
        registerDaoClass(DeviceUserDao.class);
        registerDaoClass(DrinkDataDao.class);
        registerDaoClass(DrinkQuickRecordDao.class);
        registerDaoClass(DrinkTypeSettingsDao.class);
        registerDaoClass(DrinkWaterGoalDao.class);
        registerDaoClass(DrinkWaterSettingDao.class);
        registerDaoClass(FGCustomizeModeDao.class);
        registerDaoClass(FGCustomizeStepDao.class);
        registerDaoClass(GirthCustomDao.class);
        registerDaoClass(GirthDataDao.class);
        registerDaoClass(GirthGoalDao.class);
        registerDaoClass(GirthRemarkDao.class);
        registerDaoClass(GrowthRecordDataDao.class);
        registerDaoClass(HeartRateDao.class);
        registerDaoClass(HistorySportDao.class);
        registerDaoClass(MaskMemberAreaDao.class);
        registerDaoClass(MeasureDataDao.class);
        registerDaoClass(ObsoleteScaleUserDao.class);
        registerDaoClass(OldDeviceTableDao.class);
        registerDaoClass(OldGirthMeasureDataTableDao.class);
        registerDaoClass(OldGrowthDataTableDao.class);
        registerDaoClass(OldMeasuredDataTableDao.class);
        registerDaoClass(OldUserTableDao.class);
        registerDaoClass(PregnancyRecordDao.class);
        registerDaoClass(RemindDao.class);
        registerDaoClass(ScaleSecretInfoDao.class);
        registerDaoClass(ScaleUserDao.class);
        registerDaoClass(ScaleUserSyncDao.class);
        registerDaoClass(ScenarioDao.class);
        registerDaoClass(SportRecordDao.class);
        registerDaoClass(SportSettingDao.class);
        registerDaoClass(StepRecordDao.class);
        registerDaoClass(StorageDao.class);
        registerDaoClass(StorageDataDao.class);
        registerDaoClass(SystemConfigTableDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(WMCustomModeDao.class);
        registerDaoClass(WMCustomStepDao.class);
    }

    /**
     * Uses the Session identity scope, so within one session loading the same key twice returns
     * the same cached entity object rather than a fresh copy.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets callers pick the scope, for example IdentityScopeType.None to skip the entity cache;
     * every session shares this master's database and config map.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Fixes the schema version into every open, so subclasses only decide how upgrades are
     * handled.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so each table is created without IF NOT EXISTS; this runs only when
            // the file has no schema yet, and any table already present would make its create
            // statement fail.
            DaoMaster.createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, which is the moment onCreate or onUpgrade runs;
        // each call builds a new helper, so repeated calls open separate connections.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each access class issues its own CREATE TABLE; with ifNotExists true, tables that
        // already exist are left alone instead of causing an error.
        AdvertisementDao.createTable(db, ifNotExists);
        BindDeviceDao.createTable(db, ifNotExists);
        BloodDataDao.createTable(db, ifNotExists);
        BloodUserDao.createTable(db, ifNotExists);
        BodyfatCalculationDataDao.createTable(db, ifNotExists);
        CardConfigDao.createTable(db, ifNotExists);
        CorrectDeviceDao.createTable(db, ifNotExists);
        CustomSportDao.createTable(db, ifNotExists);
        DeviceInfoDao.createTable(db, ifNotExists);
        DeviceOTAInfoDao.createTable(db, ifNotExists);
        DeviceUserDao.createTable(db, ifNotExists);
        DrinkDataDao.createTable(db, ifNotExists);
        DrinkQuickRecordDao.createTable(db, ifNotExists);
        DrinkTypeSettingsDao.createTable(db, ifNotExists);
        DrinkWaterGoalDao.createTable(db, ifNotExists);
        DrinkWaterSettingDao.createTable(db, ifNotExists);
        FGCustomizeModeDao.createTable(db, ifNotExists);
        FGCustomizeStepDao.createTable(db, ifNotExists);
        GirthCustomDao.createTable(db, ifNotExists);
        GirthDataDao.createTable(db, ifNotExists);
        GirthGoalDao.createTable(db, ifNotExists);
        GirthRemarkDao.createTable(db, ifNotExists);
        GrowthRecordDataDao.createTable(db, ifNotExists);
        HeartRateDao.createTable(db, ifNotExists);
        HistorySportDao.createTable(db, ifNotExists);
        MaskMemberAreaDao.createTable(db, ifNotExists);
        MeasureDataDao.createTable(db, ifNotExists);
        ObsoleteScaleUserDao.createTable(db, ifNotExists);
        OldDeviceTableDao.createTable(db, ifNotExists);
        OldGirthMeasureDataTableDao.createTable(db, ifNotExists);
        OldGrowthDataTableDao.createTable(db, ifNotExists);
        OldMeasuredDataTableDao.createTable(db, ifNotExists);
        OldUserTableDao.createTable(db, ifNotExists);
        PregnancyRecordDao.createTable(db, ifNotExists);
        RemindDao.createTable(db, ifNotExists);
        ScaleSecretInfoDao.createTable(db, ifNotExists);
        ScaleUserDao.createTable(db, ifNotExists);
        ScaleUserSyncDao.createTable(db, ifNotExists);
        ScenarioDao.createTable(db, ifNotExists);
        SportRecordDao.createTable(db, ifNotExists);
        SportSettingDao.createTable(db, ifNotExists);
        StepRecordDao.createTable(db, ifNotExists);
        StorageDao.createTable(db, ifNotExists);
        StorageDataDao.createTable(db, ifNotExists);
        SystemConfigTableDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        WMCustomModeDao.createTable(db, ifNotExists);
        WMCustomStepDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a table missing from the database is skipped; with false, the first
        // table that does not exist throws and the remaining drops never run.
        AdvertisementDao.dropTable(db, ifExists);
        BindDeviceDao.dropTable(db, ifExists);
        BloodDataDao.dropTable(db, ifExists);
        BloodUserDao.dropTable(db, ifExists);
        BodyfatCalculationDataDao.dropTable(db, ifExists);
        CardConfigDao.dropTable(db, ifExists);
        CorrectDeviceDao.dropTable(db, ifExists);
        CustomSportDao.dropTable(db, ifExists);
        DeviceInfoDao.dropTable(db, ifExists);
        DeviceOTAInfoDao.dropTable(db, ifExists);
        DeviceUserDao.dropTable(db, ifExists);
        DrinkDataDao.dropTable(db, ifExists);
        DrinkQuickRecordDao.dropTable(db, ifExists);
        DrinkTypeSettingsDao.dropTable(db, ifExists);
        DrinkWaterGoalDao.dropTable(db, ifExists);
        DrinkWaterSettingDao.dropTable(db, ifExists);
        FGCustomizeModeDao.dropTable(db, ifExists);
        FGCustomizeStepDao.dropTable(db, ifExists);
        GirthCustomDao.dropTable(db, ifExists);
        GirthDataDao.dropTable(db, ifExists);
        GirthGoalDao.dropTable(db, ifExists);
        GirthRemarkDao.dropTable(db, ifExists);
        GrowthRecordDataDao.dropTable(db, ifExists);
        HeartRateDao.dropTable(db, ifExists);
        HistorySportDao.dropTable(db, ifExists);
        MaskMemberAreaDao.dropTable(db, ifExists);
        MeasureDataDao.dropTable(db, ifExists);
        ObsoleteScaleUserDao.dropTable(db, ifExists);
        OldDeviceTableDao.dropTable(db, ifExists);
        OldGirthMeasureDataTableDao.dropTable(db, ifExists);
        OldGrowthDataTableDao.dropTable(db, ifExists);
        OldMeasuredDataTableDao.dropTable(db, ifExists);
        OldUserTableDao.dropTable(db, ifExists);
        PregnancyRecordDao.dropTable(db, ifExists);
        RemindDao.dropTable(db, ifExists);
        ScaleSecretInfoDao.dropTable(db, ifExists);
        ScaleUserDao.dropTable(db, ifExists);
        ScaleUserSyncDao.dropTable(db, ifExists);
        ScenarioDao.dropTable(db, ifExists);
        SportRecordDao.dropTable(db, ifExists);
        SportSettingDao.dropTable(db, ifExists);
        StepRecordDao.dropTable(db, ifExists);
        StorageDao.dropTable(db, ifExists);
        StorageDataDao.dropTable(db, ifExists);
        SystemConfigTableDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        WMCustomModeDao.dropTable(db, ifExists);
        WMCustomStepDao.dropTable(db, ifExists);
    }

    /**
     * Upgrades through this helper discard every row, and no data is carried across versions.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true because a database written by an older schema may lack tables added
            // since, and dropping those unconditionally would throw.
            dropAllTables(db, true);
            // Recreation with ifNotExists false works only because the line above has just removed
            // every table; reversing the two steps would fail on the first existing table.
            onCreate(db);
        }
    }
}
