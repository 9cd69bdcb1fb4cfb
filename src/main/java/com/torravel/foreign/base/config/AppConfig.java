package com.torravel.foreign.base.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * TF's build switches: which flows and tabs this build of the app offers. One build, one set of
 * values; the screens ask these instead of testing a flavour themselves.
 */
public class AppConfig {

    /**
     * Only shouldHideQuestion needs the instance; every other switch is static.
     */
    public static final AppConfig instance = new AppConfig();

    /** The app's version, as the manifest gives it. */
    public static final String VERSION_NAME = "1.0";

    /** The scales' kinds the device choice offers after a first registration. */
    private static final List<String> SUPPORT_DEVICE_TYPES = Collections.unmodifiableList(Arrays.asList("scale", "wrist"));

    /**
     * Each of these returns a constant, so every call gives the same answer for the whole run.
     */
    public static boolean isAccountEnabled() { return true; }
    public static boolean isWristEnabled() { return true; }
    public static boolean isBraceletEnabled() { return true; }
    public static boolean isPrivacyCheckBoxMode() { return false; }
    /** 0: no product tab; 3 and 4: the discover tab (4 with the brand switch). */
    public static int getProductTabType() { return 0; }
    /** 0: no extra tab beside measure and health. */
    public static int getExtraTabType() { return 0; }
    public static boolean isThirdPartyLoginEnabled() { return true; }
    public static boolean isGoogleLoginEnabled() { return true; }
    /**
     * BuildFlavor follows this switch as well, so it also decides whether the Facebook SDK starts.
     */
    public static boolean isFacebookLoginEnabled() { return true; }
    /** Empty: the phone number screens show no preset area code. */
    public static String getDefaultAreaCode() { return ""; }
    public static boolean isUpgradeCheckEnabled() { return true; }
    public static boolean isUpdateCheckEnabled() { return true; }
    public static boolean isSilentUpgradeEnabled() { return false; }
    public static boolean isLatestVersion() { return true; }
    public static boolean isPhoneNumberEnabled() { return false; }
    public static boolean isPhoneRegisterEnabled() { return false; }
    /**
     * The three health question switches are all off. shouldHideQuestion follows only
     * isHealthQuestionEnabled.
     */
    public static boolean isHealthQuestionEnabled() { return false; }
    public static boolean isHealthQuestionShown() { return false; }
    public static boolean isHealthQuestionAvailable() { return false; }
    public static boolean isGuestModeEnabled() { return true; }
    public static boolean isBindFlowEnabled() { return true; }
    public static boolean isWeighRemindEnabled() { return true; }
    public static boolean isSyncStatePending() { return false; }
    public static boolean isShowImage() { return true; }
    public static boolean isNewMeasureUi() { return true; }
    public static boolean isNewChartEnabled() { return true; }
    public static boolean isManageScaleUserEnabled() { return true; }
    public static boolean isHideAgreement() { return false; }
    public static boolean isHealthDataEnabled() { return true; }
    public static boolean isGuideEnabled() { return true; }
    public static boolean isGdprRegion() { return false; }
    public static boolean isGdprDescHidden() { return false; }
    public static boolean isDeviceSyncEnabled() { return true; }

    /**
     * This is the shared unmodifiable list: adding or removing throws
     * UnsupportedOperationException.
     */
    public static List<String> getSupportDeviceTypes() { return SUPPORT_DEVICE_TYPES; }

    /**
     * The inverse of isHealthQuestionEnabled, so it returns true in this build.
     */
    public boolean shouldHideQuestion() { return !isHealthQuestionEnabled(); }
}
