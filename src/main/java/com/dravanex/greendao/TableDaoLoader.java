/*
 * Holds the single static list of greenDAO DAO classes that MySQLiteOpenHelper.onUpgrade passes to
 * MigrationHelper. That list decides which tables have their rows saved and restored while the
 * schema is dropped and recreated during an upgrade. The class keeps no other state and has no
 * methods, so the array is the only contract. Each DAO imported above appears exactly once in the
 * array, 48 in all, and together they cover both current tables and the tables whose names start
 * with Old or Obsolete.
 */
package com.dravanex.greendao;

import com.dravanex.greendao.table.AdvertisementDao;
import com.dravanex.greendao.table.BindDeviceDao;
import com.dravanex.greendao.table.BloodDataDao;
import com.dravanex.greendao.table.BloodUserDao;
import com.dravanex.greendao.table.BodyfatCalculationDataDao;
import com.dravanex.greendao.table.CardConfigDao;
import com.dravanex.greendao.table.CorrectDeviceDao;
import com.dravanex.greendao.table.CustomSportDao;
import com.dravanex.greendao.table.DeviceInfoDao;
import com.dravanex.greendao.table.DeviceOTAInfoDao;
import com.dravanex.greendao.table.DeviceUserDao;
import com.dravanex.greendao.table.DrinkDataDao;
import com.dravanex.greendao.table.DrinkQuickRecordDao;
import com.dravanex.greendao.table.DrinkTypeSettingsDao;
import com.dravanex.greendao.table.DrinkWaterGoalDao;
import com.dravanex.greendao.table.DrinkWaterSettingDao;
import com.dravanex.greendao.table.FGCustomizeModeDao;
import com.dravanex.greendao.table.FGCustomizeStepDao;
import com.dravanex.greendao.table.GirthCustomDao;
import com.dravanex.greendao.table.GirthDataDao;
import com.dravanex.greendao.table.GirthGoalDao;
import com.dravanex.greendao.table.GirthRemarkDao;
import com.dravanex.greendao.table.GrowthRecordDataDao;
import com.dravanex.greendao.table.HeartRateDao;
import com.dravanex.greendao.table.HistorySportDao;
import com.dravanex.greendao.table.MaskMemberAreaDao;
import com.dravanex.greendao.table.MeasureDataDao;
import com.dravanex.greendao.table.ObsoleteScaleUserDao;
import com.dravanex.greendao.table.OldDeviceTableDao;
import com.dravanex.greendao.table.OldGirthMeasureDataTableDao;
import com.dravanex.greendao.table.OldGrowthDataTableDao;
import com.dravanex.greendao.table.OldMeasuredDataTableDao;
import com.dravanex.greendao.table.OldUserTableDao;
import com.dravanex.greendao.table.PregnancyRecordDao;
import com.dravanex.greendao.table.RemindDao;
import com.dravanex.greendao.table.ScaleSecretInfoDao;
import com.dravanex.greendao.table.ScaleUserDao;
import com.dravanex.greendao.table.ScaleUserSyncDao;
import com.dravanex.greendao.table.ScenarioDao;
import com.dravanex.greendao.table.SportRecordDao;
import com.dravanex.greendao.table.SportSettingDao;
import com.dravanex.greendao.table.StepRecordDao;
import com.dravanex.greendao.table.StorageDao;
import com.dravanex.greendao.table.StorageDataDao;
import com.dravanex.greendao.table.SystemConfigTableDao;
import com.dravanex.greendao.table.UserDao;
import com.dravanex.greendao.table.WMCustomModeDao;
import com.dravanex.greendao.table.WMCustomStepDao;

import org.greenrobot.greendao.AbstractDao;

/**
 * Only a holder for the static array below. Nothing here creates DAOs or opens the database, so
 * changing this class affects only which tables keep their data across upgrades.
 */
public final class TableDaoLoader {

    /**
     * Java cannot create an array of a generic type such as Class<? extends AbstractDao<?, ?>>, so
     * a raw Class[] is created and assigned here, which gives an unchecked conversion. Because of
     * that, the compiler does not stop a non-DAO class from being added, and such an entry would
     * only fail at run time inside MigrationHelper. When a new entity and DAO are added to
     * DaoMaster and their rows should survive a version bump, the DAO class has to be listed here
     * as well. MigrationHelper works through the entries in array order, and the trailing comma
     * after the last entry is legal in a Java array initializer.
     */
    public static final Class<? extends AbstractDao<?, ?>>[] tableDaoClasses = new Class[]{
            SystemConfigTableDao.class,
            DrinkWaterGoalDao.class,
            ObsoleteScaleUserDao.class,
            StorageDao.class,
            DeviceOTAInfoDao.class,
            HeartRateDao.class,
            OldGirthMeasureDataTableDao.class,
            DrinkQuickRecordDao.class,
            FGCustomizeStepDao.class,
            DrinkTypeSettingsDao.class,
            GirthGoalDao.class,
            DrinkWaterSettingDao.class,
            DeviceUserDao.class,
            ScenarioDao.class,
            GrowthRecordDataDao.class,
            HistorySportDao.class,
            OldMeasuredDataTableDao.class,
            BloodUserDao.class,
            UserDao.class,
            PregnancyRecordDao.class,
            BodyfatCalculationDataDao.class,
            GirthRemarkDao.class,
            DeviceInfoDao.class,
            RemindDao.class,
            WMCustomModeDao.class,
            StorageDataDao.class,
            BloodDataDao.class,
            OldDeviceTableDao.class,
            OldGrowthDataTableDao.class,
            MeasureDataDao.class,
            SportSettingDao.class,
            SportRecordDao.class,
            MaskMemberAreaDao.class,
            CustomSportDao.class,
            FGCustomizeModeDao.class,
            AdvertisementDao.class,
            ScaleUserDao.class,
            GirthCustomDao.class,
            DrinkDataDao.class,
            CardConfigDao.class,
            CorrectDeviceDao.class,
            BindDeviceDao.class,
            ScaleUserSyncDao.class,
            OldUserTableDao.class,
            GirthDataDao.class,
            StepRecordDao.class,
            WMCustomStepDao.class,
            ScaleSecretInfoDao.class,
    };
}
