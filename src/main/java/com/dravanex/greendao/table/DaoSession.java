/*
 * Builds one database session that owns a separately configured data-access object for each entity
 * table and exposes each through a getter. The constructor runs three passes in a fixed order: it
 * copies each table configuration from the supplied map and gives it an identity scope, then
 * builds each DAO from its copy, then registers each DAO under its entity class. The session-wide
 * calls of the parent class find the right DAO through that registration. All DAOs of the session
 * share the database handed to the constructor, and clear() empties every per-table cache at once.
 */
package com.dravanex.greendao.table;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends greenDAO's AbstractDaoSession. Beyond the typed getters below, the inherited generic
 * calls such as insert(entity), load(Class, key), loadAll(Class) and queryBuilder(Class) reach
 * these DAOs only through the registerDao calls made in the constructor.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config field per table, 48 in all, each a private clone made in the constructor. Each
     * holds that table's column metadata and its identity scope, which is the cache that clear()
     * empties.
     */
    private final DaoConfig advertisementDaoConfig;
    private final DaoConfig bindDeviceDaoConfig;
    private final DaoConfig bloodDataDaoConfig;
    private final DaoConfig bloodUserDaoConfig;
    private final DaoConfig bodyfatCalculationDataDaoConfig;
    private final DaoConfig cardConfigDaoConfig;
    private final DaoConfig correctDeviceDaoConfig;
    private final DaoConfig customSportDaoConfig;
    private final DaoConfig deviceInfoDaoConfig;
    private final DaoConfig deviceOTAInfoDaoConfig;
    private final DaoConfig deviceUserDaoConfig;
    private final DaoConfig drinkDataDaoConfig;
    private final DaoConfig drinkQuickRecordDaoConfig;
    private final DaoConfig drinkTypeSettingsDaoConfig;
    private final DaoConfig drinkWaterGoalDaoConfig;
    private final DaoConfig drinkWaterSettingDaoConfig;
    private final DaoConfig fGCustomizeModeDaoConfig;
    private final DaoConfig fGCustomizeStepDaoConfig;
    private final DaoConfig girthCustomDaoConfig;
    private final DaoConfig girthDataDaoConfig;
    private final DaoConfig girthGoalDaoConfig;
    private final DaoConfig girthRemarkDaoConfig;
    private final DaoConfig growthRecordDataDaoConfig;
    private final DaoConfig heartRateDaoConfig;
    private final DaoConfig historySportDaoConfig;
    private final DaoConfig maskMemberAreaDaoConfig;
    private final DaoConfig measureDataDaoConfig;
    private final DaoConfig obsoleteScaleUserDaoConfig;
    private final DaoConfig oldDeviceTableDaoConfig;
    private final DaoConfig oldGirthMeasureDataTableDaoConfig;
    private final DaoConfig oldGrowthDataTableDaoConfig;
    private final DaoConfig oldMeasuredDataTableDaoConfig;
    private final DaoConfig oldUserTableDaoConfig;
    private final DaoConfig pregnancyRecordDaoConfig;
    private final DaoConfig remindDaoConfig;
    private final DaoConfig scaleSecretInfoDaoConfig;
    private final DaoConfig scaleUserDaoConfig;
    private final DaoConfig scaleUserSyncDaoConfig;
    private final DaoConfig scenarioDaoConfig;
    private final DaoConfig sportRecordDaoConfig;
    private final DaoConfig sportSettingDaoConfig;
    private final DaoConfig stepRecordDaoConfig;
    private final DaoConfig storageDaoConfig;
    private final DaoConfig storageDataDaoConfig;
    private final DaoConfig systemConfigTableDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig wMCustomModeDaoConfig;
    private final DaoConfig wMCustomStepDaoConfig;

    /**
     * One DAO field per config field above, built from that config and this session. The fields
     * are final and set once, so a getter returns the same DAO instance for the session's whole
     * life.
     */
    private final AdvertisementDao advertisementDao;
    private final BindDeviceDao bindDeviceDao;
    private final BloodDataDao bloodDataDao;
    private final BloodUserDao bloodUserDao;
    private final BodyfatCalculationDataDao bodyfatCalculationDataDao;
    private final CardConfigDao cardConfigDao;
    private final CorrectDeviceDao correctDeviceDao;
    private final CustomSportDao customSportDao;
    private final DeviceInfoDao deviceInfoDao;
    private final DeviceOTAInfoDao deviceOTAInfoDao;
    private final DeviceUserDao deviceUserDao;
    private final DrinkDataDao drinkDataDao;
    private final DrinkQuickRecordDao drinkQuickRecordDao;
    private final DrinkTypeSettingsDao drinkTypeSettingsDao;
    private final DrinkWaterGoalDao drinkWaterGoalDao;
    private final DrinkWaterSettingDao drinkWaterSettingDao;
    private final FGCustomizeModeDao fGCustomizeModeDao;
    private final FGCustomizeStepDao fGCustomizeStepDao;
    private final GirthCustomDao girthCustomDao;
    private final GirthDataDao girthDataDao;
    private final GirthGoalDao girthGoalDao;
    private final GirthRemarkDao girthRemarkDao;
    private final GrowthRecordDataDao growthRecordDataDao;
    private final HeartRateDao heartRateDao;
    private final HistorySportDao historySportDao;
    private final MaskMemberAreaDao maskMemberAreaDao;
    private final MeasureDataDao measureDataDao;
    private final ObsoleteScaleUserDao obsoleteScaleUserDao;
    private final OldDeviceTableDao oldDeviceTableDao;
    private final OldGirthMeasureDataTableDao oldGirthMeasureDataTableDao;
    private final OldGrowthDataTableDao oldGrowthDataTableDao;
    private final OldMeasuredDataTableDao oldMeasuredDataTableDao;
    private final OldUserTableDao oldUserTableDao;
    private final PregnancyRecordDao pregnancyRecordDao;
    private final RemindDao remindDao;
    private final ScaleSecretInfoDao scaleSecretInfoDao;
    private final ScaleUserDao scaleUserDao;
    private final ScaleUserSyncDao scaleUserSyncDao;
    private final ScenarioDao scenarioDao;
    private final SportRecordDao sportRecordDao;
    private final SportSettingDao sportSettingDao;
    private final StepRecordDao stepRecordDao;
    private final StorageDao storageDao;
    private final StorageDataDao storageDataDao;
    private final SystemConfigTableDao systemConfigTableDao;
    private final UserDao userDao;
    private final WMCustomModeDao wMCustomModeDao;
    private final WMCustomStepDao wMCustomStepDao;

    /**
     * The map must hold an entry for every one of the 48 DAO classes looked up below. A missing
     * key makes get() return null, and the clone() call then throws a NullPointerException before
     * any DAO is built. The type argument decides for every table at once whether loaded entities
     * are cached.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Must come first, as Java requires. The parent stores the database, and its transaction
        // helpers such as runInTx and callInTx run against that same connection used by every DAO
        // here.
        super(db);

        // Cloning leaves the map's entry untouched, so the identity scope set up on the next line
        // belongs to this session alone. Several sessions built from the same map therefore never
        // share cached entities.
        advertisementDaoConfig = daoConfigMap.get(AdvertisementDao.class).clone();
        // With IdentityScopeType.NONE no cache is created. With SESSION the table gets a cache
        // keyed by primary key, long-based when the key is numeric and object-based otherwise. So
        // loading the row with id 5 twice returns the very same object until clear() runs.
        advertisementDaoConfig.initIdentityScope(type);

        // The same clone-then-init pair repeats for each table below. The pairs are independent of
        // one another, so their order doesn't matter, but every pair must finish before the DAO
        // constructors that read these fields.
        bindDeviceDaoConfig = daoConfigMap.get(BindDeviceDao.class).clone();
        bindDeviceDaoConfig.initIdentityScope(type);

        bloodDataDaoConfig = daoConfigMap.get(BloodDataDao.class).clone();
        bloodDataDaoConfig.initIdentityScope(type);

        bloodUserDaoConfig = daoConfigMap.get(BloodUserDao.class).clone();
        bloodUserDaoConfig.initIdentityScope(type);

        bodyfatCalculationDataDaoConfig = daoConfigMap.get(BodyfatCalculationDataDao.class).clone();
        bodyfatCalculationDataDaoConfig.initIdentityScope(type);

        cardConfigDaoConfig = daoConfigMap.get(CardConfigDao.class).clone();
        cardConfigDaoConfig.initIdentityScope(type);

        correctDeviceDaoConfig = daoConfigMap.get(CorrectDeviceDao.class).clone();
        correctDeviceDaoConfig.initIdentityScope(type);

        customSportDaoConfig = daoConfigMap.get(CustomSportDao.class).clone();
        customSportDaoConfig.initIdentityScope(type);

        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        deviceInfoDaoConfig.initIdentityScope(type);

        deviceOTAInfoDaoConfig = daoConfigMap.get(DeviceOTAInfoDao.class).clone();
        deviceOTAInfoDaoConfig.initIdentityScope(type);

        deviceUserDaoConfig = daoConfigMap.get(DeviceUserDao.class).clone();
        deviceUserDaoConfig.initIdentityScope(type);

        drinkDataDaoConfig = daoConfigMap.get(DrinkDataDao.class).clone();
        drinkDataDaoConfig.initIdentityScope(type);

        drinkQuickRecordDaoConfig = daoConfigMap.get(DrinkQuickRecordDao.class).clone();
        drinkQuickRecordDaoConfig.initIdentityScope(type);

        drinkTypeSettingsDaoConfig = daoConfigMap.get(DrinkTypeSettingsDao.class).clone();
        drinkTypeSettingsDaoConfig.initIdentityScope(type);

        drinkWaterGoalDaoConfig = daoConfigMap.get(DrinkWaterGoalDao.class).clone();
        drinkWaterGoalDaoConfig.initIdentityScope(type);

        drinkWaterSettingDaoConfig = daoConfigMap.get(DrinkWaterSettingDao.class).clone();
        drinkWaterSettingDaoConfig.initIdentityScope(type);

        fGCustomizeModeDaoConfig = daoConfigMap.get(FGCustomizeModeDao.class).clone();
        fGCustomizeModeDaoConfig.initIdentityScope(type);

        fGCustomizeStepDaoConfig = daoConfigMap.get(FGCustomizeStepDao.class).clone();
        fGCustomizeStepDaoConfig.initIdentityScope(type);

        girthCustomDaoConfig = daoConfigMap.get(GirthCustomDao.class).clone();
        girthCustomDaoConfig.initIdentityScope(type);

        girthDataDaoConfig = daoConfigMap.get(GirthDataDao.class).clone();
        girthDataDaoConfig.initIdentityScope(type);

        girthGoalDaoConfig = daoConfigMap.get(GirthGoalDao.class).clone();
        girthGoalDaoConfig.initIdentityScope(type);

        girthRemarkDaoConfig = daoConfigMap.get(GirthRemarkDao.class).clone();
        girthRemarkDaoConfig.initIdentityScope(type);

        growthRecordDataDaoConfig = daoConfigMap.get(GrowthRecordDataDao.class).clone();
        growthRecordDataDaoConfig.initIdentityScope(type);

        heartRateDaoConfig = daoConfigMap.get(HeartRateDao.class).clone();
        heartRateDaoConfig.initIdentityScope(type);

        historySportDaoConfig = daoConfigMap.get(HistorySportDao.class).clone();
        historySportDaoConfig.initIdentityScope(type);

        maskMemberAreaDaoConfig = daoConfigMap.get(MaskMemberAreaDao.class).clone();
        maskMemberAreaDaoConfig.initIdentityScope(type);

        measureDataDaoConfig = daoConfigMap.get(MeasureDataDao.class).clone();
        measureDataDaoConfig.initIdentityScope(type);

        // Tables whose names mark them as obsolete or old are set up exactly like the rest. They
        // get their own cloned config and scope, are registered and are cleared, so their rows
        // stay reachable through this session.
        obsoleteScaleUserDaoConfig = daoConfigMap.get(ObsoleteScaleUserDao.class).clone();
        obsoleteScaleUserDaoConfig.initIdentityScope(type);

        oldDeviceTableDaoConfig = daoConfigMap.get(OldDeviceTableDao.class).clone();
        oldDeviceTableDaoConfig.initIdentityScope(type);

        oldGirthMeasureDataTableDaoConfig = daoConfigMap.get(OldGirthMeasureDataTableDao.class).clone();
        oldGirthMeasureDataTableDaoConfig.initIdentityScope(type);

        oldGrowthDataTableDaoConfig = daoConfigMap.get(OldGrowthDataTableDao.class).clone();
        oldGrowthDataTableDaoConfig.initIdentityScope(type);

        oldMeasuredDataTableDaoConfig = daoConfigMap.get(OldMeasuredDataTableDao.class).clone();
        oldMeasuredDataTableDaoConfig.initIdentityScope(type);

        oldUserTableDaoConfig = daoConfigMap.get(OldUserTableDao.class).clone();
        oldUserTableDaoConfig.initIdentityScope(type);

        pregnancyRecordDaoConfig = daoConfigMap.get(PregnancyRecordDao.class).clone();
        pregnancyRecordDaoConfig.initIdentityScope(type);

        remindDaoConfig = daoConfigMap.get(RemindDao.class).clone();
        remindDaoConfig.initIdentityScope(type);

        scaleSecretInfoDaoConfig = daoConfigMap.get(ScaleSecretInfoDao.class).clone();
        scaleSecretInfoDaoConfig.initIdentityScope(type);

        scaleUserDaoConfig = daoConfigMap.get(ScaleUserDao.class).clone();
        scaleUserDaoConfig.initIdentityScope(type);

        scaleUserSyncDaoConfig = daoConfigMap.get(ScaleUserSyncDao.class).clone();
        scaleUserSyncDaoConfig.initIdentityScope(type);

        scenarioDaoConfig = daoConfigMap.get(ScenarioDao.class).clone();
        scenarioDaoConfig.initIdentityScope(type);

        sportRecordDaoConfig = daoConfigMap.get(SportRecordDao.class).clone();
        sportRecordDaoConfig.initIdentityScope(type);

        sportSettingDaoConfig = daoConfigMap.get(SportSettingDao.class).clone();
        sportSettingDaoConfig.initIdentityScope(type);

        stepRecordDaoConfig = daoConfigMap.get(StepRecordDao.class).clone();
        stepRecordDaoConfig.initIdentityScope(type);

        storageDaoConfig = daoConfigMap.get(StorageDao.class).clone();
        storageDaoConfig.initIdentityScope(type);

        storageDataDaoConfig = daoConfigMap.get(StorageDataDao.class).clone();
        storageDataDaoConfig.initIdentityScope(type);

        systemConfigTableDaoConfig = daoConfigMap.get(SystemConfigTableDao.class).clone();
        systemConfigTableDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        wMCustomModeDaoConfig = daoConfigMap.get(WMCustomModeDao.class).clone();
        wMCustomModeDaoConfig.initIdentityScope(type);

        wMCustomStepDaoConfig = daoConfigMap.get(WMCustomStepDao.class).clone();
        wMCustomStepDaoConfig.initIdentityScope(type);

        // Runs only after every config is ready, because each DAO takes its config here. Each DAO
        // also receives this session while the constructor is still running. No entity class is
        // registered yet at this point, so a DAO constructor could not yet look up other DAOs by
        // entity class through the session.
        advertisementDao = new AdvertisementDao(advertisementDaoConfig, this);
        bindDeviceDao = new BindDeviceDao(bindDeviceDaoConfig, this);
        bloodDataDao = new BloodDataDao(bloodDataDaoConfig, this);
        bloodUserDao = new BloodUserDao(bloodUserDaoConfig, this);
        bodyfatCalculationDataDao = new BodyfatCalculationDataDao(bodyfatCalculationDataDaoConfig, this);
        cardConfigDao = new CardConfigDao(cardConfigDaoConfig, this);
        correctDeviceDao = new CorrectDeviceDao(correctDeviceDaoConfig, this);
        customSportDao = new CustomSportDao(customSportDaoConfig, this);
        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);
        deviceOTAInfoDao = new DeviceOTAInfoDao(deviceOTAInfoDaoConfig, this);
        deviceUserDao = new DeviceUserDao(deviceUserDaoConfig, this);
        drinkDataDao = new DrinkDataDao(drinkDataDaoConfig, this);
        drinkQuickRecordDao = new DrinkQuickRecordDao(drinkQuickRecordDaoConfig, this);
        drinkTypeSettingsDao = new DrinkTypeSettingsDao(drinkTypeSettingsDaoConfig, this);
        drinkWaterGoalDao = new DrinkWaterGoalDao(drinkWaterGoalDaoConfig, this);
        drinkWaterSettingDao = new DrinkWaterSettingDao(drinkWaterSettingDaoConfig, this);
        fGCustomizeModeDao = new FGCustomizeModeDao(fGCustomizeModeDaoConfig, this);
        fGCustomizeStepDao = new FGCustomizeStepDao(fGCustomizeStepDaoConfig, this);
        girthCustomDao = new GirthCustomDao(girthCustomDaoConfig, this);
        girthDataDao = new GirthDataDao(girthDataDaoConfig, this);
        girthGoalDao = new GirthGoalDao(girthGoalDaoConfig, this);
        girthRemarkDao = new GirthRemarkDao(girthRemarkDaoConfig, this);
        growthRecordDataDao = new GrowthRecordDataDao(growthRecordDataDaoConfig, this);
        heartRateDao = new HeartRateDao(heartRateDaoConfig, this);
        historySportDao = new HistorySportDao(historySportDaoConfig, this);
        maskMemberAreaDao = new MaskMemberAreaDao(maskMemberAreaDaoConfig, this);
        measureDataDao = new MeasureDataDao(measureDataDaoConfig, this);
        obsoleteScaleUserDao = new ObsoleteScaleUserDao(obsoleteScaleUserDaoConfig, this);
        oldDeviceTableDao = new OldDeviceTableDao(oldDeviceTableDaoConfig, this);
        oldGirthMeasureDataTableDao = new OldGirthMeasureDataTableDao(oldGirthMeasureDataTableDaoConfig, this);
        oldGrowthDataTableDao = new OldGrowthDataTableDao(oldGrowthDataTableDaoConfig, this);
        oldMeasuredDataTableDao = new OldMeasuredDataTableDao(oldMeasuredDataTableDaoConfig, this);
        oldUserTableDao = new OldUserTableDao(oldUserTableDaoConfig, this);
        pregnancyRecordDao = new PregnancyRecordDao(pregnancyRecordDaoConfig, this);
        remindDao = new RemindDao(remindDaoConfig, this);
        scaleSecretInfoDao = new ScaleSecretInfoDao(scaleSecretInfoDaoConfig, this);
        scaleUserDao = new ScaleUserDao(scaleUserDaoConfig, this);
        scaleUserSyncDao = new ScaleUserSyncDao(scaleUserSyncDaoConfig, this);
        scenarioDao = new ScenarioDao(scenarioDaoConfig, this);
        sportRecordDao = new SportRecordDao(sportRecordDaoConfig, this);
        sportSettingDao = new SportSettingDao(sportSettingDaoConfig, this);
        stepRecordDao = new StepRecordDao(stepRecordDaoConfig, this);
        storageDao = new StorageDao(storageDaoConfig, this);
        storageDataDao = new StorageDataDao(storageDataDaoConfig, this);
        systemConfigTableDao = new SystemConfigTableDao(systemConfigTableDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        wMCustomModeDao = new WMCustomModeDao(wMCustomModeDaoConfig, this);
        wMCustomStepDao = new WMCustomStepDao(wMCustomStepDaoConfig, this);

        // Maps each entity class to its DAO for the parent's generic methods, which look the DAO
        // up by the entity's class. An entity type left out here still works through its typed
        // getter, but the generic session calls fail for it.
        registerDao(Advertisement.class, advertisementDao);
        registerDao(BindDevice.class, bindDeviceDao);
        registerDao(BloodData.class, bloodDataDao);
        registerDao(BloodUser.class, bloodUserDao);
        registerDao(BodyfatCalculationData.class, bodyfatCalculationDataDao);
        registerDao(CardConfig.class, cardConfigDao);
        registerDao(CorrectDevice.class, correctDeviceDao);
        registerDao(CustomSport.class, customSportDao);
        registerDao(DeviceInfo.class, deviceInfoDao);
        registerDao(DeviceOTAInfo.class, deviceOTAInfoDao);
        registerDao(DeviceUser.class, deviceUserDao);
        registerDao(DrinkData.class, drinkDataDao);
        registerDao(DrinkQuickRecord.class, drinkQuickRecordDao);
        registerDao(DrinkTypeSettings.class, drinkTypeSettingsDao);
        registerDao(DrinkWaterGoal.class, drinkWaterGoalDao);
        registerDao(DrinkWaterSetting.class, drinkWaterSettingDao);
        registerDao(FGCustomizeMode.class, fGCustomizeModeDao);
        registerDao(FGCustomizeStep.class, fGCustomizeStepDao);
        registerDao(GirthCustom.class, girthCustomDao);
        registerDao(GirthData.class, girthDataDao);
        registerDao(GirthGoal.class, girthGoalDao);
        registerDao(GirthRemark.class, girthRemarkDao);
        registerDao(GrowthRecordData.class, growthRecordDataDao);
        registerDao(HeartRate.class, heartRateDao);
        registerDao(HistorySport.class, historySportDao);
        registerDao(MaskMemberArea.class, maskMemberAreaDao);
        registerDao(MeasureData.class, measureDataDao);
        registerDao(ObsoleteScaleUser.class, obsoleteScaleUserDao);
        registerDao(OldDeviceTable.class, oldDeviceTableDao);
        registerDao(OldGirthMeasureDataTable.class, oldGirthMeasureDataTableDao);
        registerDao(OldGrowthDataTable.class, oldGrowthDataTableDao);
        registerDao(OldMeasuredDataTable.class, oldMeasuredDataTableDao);
        registerDao(OldUserTable.class, oldUserTableDao);
        registerDao(PregnancyRecord.class, pregnancyRecordDao);
        registerDao(Remind.class, remindDao);
        registerDao(ScaleSecretInfo.class, scaleSecretInfoDao);
        registerDao(ScaleUser.class, scaleUserDao);
        registerDao(ScaleUserSync.class, scaleUserSyncDao);
        registerDao(Scenario.class, scenarioDao);
        registerDao(SportRecord.class, sportRecordDao);
        registerDao(SportSetting.class, sportSettingDao);
        registerDao(StepRecord.class, stepRecordDao);
        registerDao(Storage.class, storageDao);
        registerDao(StorageData.class, storageDataDao);
        registerDao(SystemConfigTable.class, systemConfigTableDao);
        registerDao(User.class, userDao);
        registerDao(WMCustomMode.class, wMCustomModeDao);
        registerDao(WMCustomStep.class, wMCustomStepDao);
    }

    /**
     * Empties the identity scope of every table. The next load then builds a fresh object from the
     * database instead of returning a cached one; database rows are not touched. With
     * IdentityScopeType.NONE there is no scope to empty, and the calls have no effect.
     */
    public void clear() {
        // After this, an Advertisement object a caller still holds is no longer the cached
        // instance. Loading the same key again yields a different object, so comparisons by
        // reference between old and new results stop matching.
        advertisementDaoConfig.clearIdentityScope();
        bindDeviceDaoConfig.clearIdentityScope();
        bloodDataDaoConfig.clearIdentityScope();
        bloodUserDaoConfig.clearIdentityScope();
        bodyfatCalculationDataDaoConfig.clearIdentityScope();
        cardConfigDaoConfig.clearIdentityScope();
        correctDeviceDaoConfig.clearIdentityScope();
        customSportDaoConfig.clearIdentityScope();
        deviceInfoDaoConfig.clearIdentityScope();
        deviceOTAInfoDaoConfig.clearIdentityScope();
        deviceUserDaoConfig.clearIdentityScope();
        drinkDataDaoConfig.clearIdentityScope();
        drinkQuickRecordDaoConfig.clearIdentityScope();
        drinkTypeSettingsDaoConfig.clearIdentityScope();
        drinkWaterGoalDaoConfig.clearIdentityScope();
        drinkWaterSettingDaoConfig.clearIdentityScope();
        fGCustomizeModeDaoConfig.clearIdentityScope();
        fGCustomizeStepDaoConfig.clearIdentityScope();
        girthCustomDaoConfig.clearIdentityScope();
        girthDataDaoConfig.clearIdentityScope();
        girthGoalDaoConfig.clearIdentityScope();
        girthRemarkDaoConfig.clearIdentityScope();
        growthRecordDataDaoConfig.clearIdentityScope();
        heartRateDaoConfig.clearIdentityScope();
        historySportDaoConfig.clearIdentityScope();
        maskMemberAreaDaoConfig.clearIdentityScope();
        measureDataDaoConfig.clearIdentityScope();
        obsoleteScaleUserDaoConfig.clearIdentityScope();
        oldDeviceTableDaoConfig.clearIdentityScope();
        oldGirthMeasureDataTableDaoConfig.clearIdentityScope();
        oldGrowthDataTableDaoConfig.clearIdentityScope();
        oldMeasuredDataTableDaoConfig.clearIdentityScope();
        oldUserTableDaoConfig.clearIdentityScope();
        pregnancyRecordDaoConfig.clearIdentityScope();
        remindDaoConfig.clearIdentityScope();
        scaleSecretInfoDaoConfig.clearIdentityScope();
        scaleUserDaoConfig.clearIdentityScope();
        scaleUserSyncDaoConfig.clearIdentityScope();
        scenarioDaoConfig.clearIdentityScope();
        sportRecordDaoConfig.clearIdentityScope();
        sportSettingDaoConfig.clearIdentityScope();
        stepRecordDaoConfig.clearIdentityScope();
        storageDaoConfig.clearIdentityScope();
        storageDataDaoConfig.clearIdentityScope();
        systemConfigTableDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        wMCustomModeDaoConfig.clearIdentityScope();
        wMCustomStepDaoConfig.clearIdentityScope();
    }

    /**
     * All getters return the DAO built in the constructor, never a new one. Callers may keep the
     * reference for as long as the session lives.
     */
    public AdvertisementDao getAdvertisementDao() {
        return advertisementDao;
    }

    public BindDeviceDao getBindDeviceDao() {
        return bindDeviceDao;
    }

    public BloodDataDao getBloodDataDao() {
        return bloodDataDao;
    }

    public BloodUserDao getBloodUserDao() {
        return bloodUserDao;
    }

    public BodyfatCalculationDataDao getBodyfatCalculationDataDao() {
        return bodyfatCalculationDataDao;
    }

    public CardConfigDao getCardConfigDao() {
        return cardConfigDao;
    }

    public CorrectDeviceDao getCorrectDeviceDao() {
        return correctDeviceDao;
    }

    public CustomSportDao getCustomSportDao() {
        return customSportDao;
    }

    /**
     * Like every DAO here, this one uses the database given to the constructor, so its writes can
     * join a transaction started through the session's runInTx or callInTx.
     */
    public DeviceInfoDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public DeviceOTAInfoDao getDeviceOTAInfoDao() {
        return deviceOTAInfoDao;
    }

    public DeviceUserDao getDeviceUserDao() {
        return deviceUserDao;
    }

    public DrinkDataDao getDrinkDataDao() {
        return drinkDataDao;
    }

    public DrinkQuickRecordDao getDrinkQuickRecordDao() {
        return drinkQuickRecordDao;
    }

    public DrinkTypeSettingsDao getDrinkTypeSettingsDao() {
        return drinkTypeSettingsDao;
    }

    public DrinkWaterGoalDao getDrinkWaterGoalDao() {
        return drinkWaterGoalDao;
    }

    public DrinkWaterSettingDao getDrinkWaterSettingDao() {
        return drinkWaterSettingDao;
    }

    public FGCustomizeModeDao getFGCustomizeModeDao() {
        return fGCustomizeModeDao;
    }

    public FGCustomizeStepDao getFGCustomizeStepDao() {
        return fGCustomizeStepDao;
    }

    public GirthCustomDao getGirthCustomDao() {
        return girthCustomDao;
    }

    public GirthDataDao getGirthDataDao() {
        return girthDataDao;
    }

    public GirthGoalDao getGirthGoalDao() {
        return girthGoalDao;
    }

    public GirthRemarkDao getGirthRemarkDao() {
        return girthRemarkDao;
    }

    public GrowthRecordDataDao getGrowthRecordDataDao() {
        return growthRecordDataDao;
    }

    public HeartRateDao getHeartRateDao() {
        return heartRateDao;
    }

    public HistorySportDao getHistorySportDao() {
        return historySportDao;
    }

    public MaskMemberAreaDao getMaskMemberAreaDao() {
        return maskMemberAreaDao;
    }

    public MeasureDataDao getMeasureDataDao() {
        return measureDataDao;
    }

    public ObsoleteScaleUserDao getObsoleteScaleUserDao() {
        return obsoleteScaleUserDao;
    }

    public OldDeviceTableDao getOldDeviceTableDao() {
        return oldDeviceTableDao;
    }

    public OldGirthMeasureDataTableDao getOldGirthMeasureDataTableDao() {
        return oldGirthMeasureDataTableDao;
    }

    public OldGrowthDataTableDao getOldGrowthDataTableDao() {
        return oldGrowthDataTableDao;
    }

    public OldMeasuredDataTableDao getOldMeasuredDataTableDao() {
        return oldMeasuredDataTableDao;
    }

    public OldUserTableDao getOldUserTableDao() {
        return oldUserTableDao;
    }

    public PregnancyRecordDao getPregnancyRecordDao() {
        return pregnancyRecordDao;
    }

    public RemindDao getRemindDao() {
        return remindDao;
    }

    public ScaleSecretInfoDao getScaleSecretInfoDao() {
        return scaleSecretInfoDao;
    }

    /**
     * The scale-user DAO is cached under the same session-wide rule as the others. After clear(),
     * previously loaded ScaleUser objects no longer track later loads of the same key.
     */
    public ScaleUserDao getScaleUserDao() {
        return scaleUserDao;
    }

    public ScaleUserSyncDao getScaleUserSyncDao() {
        return scaleUserSyncDao;
    }

    public ScenarioDao getScenarioDao() {
        return scenarioDao;
    }

    public SportRecordDao getSportRecordDao() {
        return sportRecordDao;
    }

    public SportSettingDao getSportSettingDao() {
        return sportSettingDao;
    }

    public StepRecordDao getStepRecordDao() {
        return stepRecordDao;
    }

    public StorageDao getStorageDao() {
        return storageDao;
    }

    public StorageDataDao getStorageDataDao() {
        return storageDataDao;
    }

    public SystemConfigTableDao getSystemConfigTableDao() {
        return systemConfigTableDao;
    }

    /**
     * The config behind this DAO was cloned and given its scope in the constructor before this
     * instance existed, so the DAO never runs without its identity-scope setting.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public WMCustomModeDao getWMCustomModeDao() {
        return wMCustomModeDao;
    }

    /**
     * Adding a table means adding its config field, its DAO field, a clone-and-init pair, a DAO
     * construction, a registerDao line, a clearIdentityScope line and a getter. It also needs a
     * map entry under its DAO class, or the constructor throws.
     */
    public WMCustomStepDao getWMCustomStepDao() {
        return wMCustomStepDao;
    }

}
