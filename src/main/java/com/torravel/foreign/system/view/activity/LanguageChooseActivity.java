/*
 * Shows a list of language rows, highlights the current choice from stored preferences, and on a
 * tap stores the chosen language and restarts the app. The row highlighted on open depends on the
 * "is_setting_language" flag and the "sp_key_locale" index, and a tap writes both, so the next
 * opening shows the new choice. Choosing Japanese also sets weight and height units and sends a
 * local "action_weight_unit" broadcast. The language code is then sent to the server, and the app
 * restarts whether that call completes or fails.
 */
package com.torravel.foreign.system.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.core.network.api.SystemApi;
import com.torravel.foreign.base.util.EventTracker;
import lib.common.core.util.data.cache.CacheManager;
import com.torravel.foreign.base.util.LanguageUtils;
import com.torravel.foreign.base.util.LanguageUtils.LanguageType;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.sp.SpHelper;
import com.torravel.foreign.base.ui.decoration.LinearDivider;
import com.dravanex.oversea.base.net.entry.BaseStateResult;

import butterknife.BindView;

import com.torravel.foreign.base.BaseSubscriber;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.main.view.activity.LauncherActivity;
import com.torravel.foreign.system.view.adapter.LanguageAdapter;
import com.dravanex.welmenix.R;

import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LanguageChooseActivity extends BaseActivity {


    @BindView(R.id.languageRly)
    RecyclerView languageRly;

    /**
     * Returns a plain explicit intent with no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, LanguageChooseActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.language_choose_activity;
    }

    @Override
    protected void setupViews() {
        // record the page event
        EventTracker.onEvent(this, "language_choose");
        languageRly.setLayoutManager(new LinearLayoutManager(this));
        languageRly.addItemDecoration(new LinearDivider.Builder().setColor(getResources().getColor(R.color.list_divider_color)).build());
        final LanguageAdapter adapter = new LanguageAdapter(this, false, getThemeColor());
        languageRly.setAdapter(adapter);
        SpHelper systemConfig = SpHelper.INSTANCE;
        // Without a manual choice, row 0 is highlighted whatever index is stored.
        boolean isHandSetting = systemConfig.getBoolean("is_setting_language", false, 0L);
        if (isHandSetting) {
            int localeIndex = systemConfig.getInt("sp_key_locale", 0, 0L);
            // The stored locale index is the code-list position, one less than its row (row 0
            // follows the system).
            adapter.selectItem(localeIndex + 1);
        } else {
            adapter.selectItem(0);
        }
        adapter.setOnItemClickListener(new com.torravel.foreign.base.view.listener.OnItemClickListener<LanguageAdapter.LanguageItem>() {
            @Override
            public void onItemClick(int index, LanguageAdapter.LanguageItem item) {
                // The highlight moves at once, before the preferences are written.
                adapter.selectItem(index);

                String language;
                String country;
                Locale locale;
                boolean isHandSetting;
                int indexValue;
                if (index == 0) {
                    // first entry follows the system language
                    SpHelper.INSTANCE.put("is_setting_language", Boolean.FALSE, 0L, 1);
                    indexValue = 0;
                    // The system language is looked up by its code, so the stored code and locale
                    // come from the matching LanguageType rather than from the raw system value.
                    language = LanguageUtils.getSystemLocale(LanguageChooseActivity.this.getApplicationContext()).getLanguage();
                    locale = LanguageType.findByCode(language).locale;
                    language = LanguageType.findByCode(language).languageCode;
                    country = locale.getCountry();
                    isHandSetting = false;
                } else {
                    // the other entries map to these language codes in list order
                    indexValue = index - 1;
                    // For example, tapping row 3 gives indexValue 2 and the code "es". The list
                    // holds 18 codes, so the adapter must not offer more than 18 rows after row 0,
                    // or the array lookup throws.
                    LanguageType languageTable = LanguageType.findByCode("en_US,en_GB,es,fa,zh_CN,zh_TW,ko,jp,de,rus,pt,ar,csy,it,tr,hu,pl,ro".split(",")[indexValue]);
                    language = languageTable.languageCode;
                    locale = languageTable.locale;
                    country = locale.getCountry();
                    isHandSetting = true;
                }
                LogUtils.d("LanguageChooseActivity", "indexValue   :" + indexValue + "   :language:  " + language + "  :isHandSetting:   " + (isHandSetting) + "   :country:  " + country);
                String languageKey = "sp_key_language";
                String localeKey = "sp_key_locale";
                String handSettingKey = "is_setting_language";
                SpHelper config = SpHelper.INSTANCE;
                // All four keys are written before the locale is applied and before the flag is
                // read back below.
                config.put("sp_key_language_area", country, 0L, 1);
                config.put(handSettingKey, isHandSetting, 0L, 1);
                config.put(languageKey, language, 0L, 1);
                config.put(localeKey, indexValue, 0L, 1);
                LanguageUtils.applyLocale(LanguageChooseActivity.this, getResources(), locale);

                // This reads back the flag written just above, so the branch follows
                // isHandSetting. A manual choice is matched against the stored code "jp", while
                // the system-following case is matched against the system locale's "ja".
                if (config.getBoolean(handSettingKey, false, 0L)) {
                    String hisLanguage = config.getString(languageKey, "", 0L);
                    if ("jp".equals(hisLanguage)) {
                        // Japanese sets weight unit 1 and the centimetre height name. The
                        // broadcast tells listeners to pick up the new units.
                        config.put("unit_weight", 1, 0L, 1);
                        config.put("unit_height", getContext().getResources().getString(R.string.system_unit_switch_height_names_cm), 0L, 1);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_weight_unit"));
                    }
                } else {
                    String hisLanguage = LanguageUtils.getSystemLocale(LanguageChooseActivity.this).getLanguage();
                    if ("ja".equals(hisLanguage)) {
                        config.put("unit_weight", 1, 0L, 1);
                        config.put("unit_height", getContext().getResources().getString(R.string.system_unit_switch_height_names_cm), 0L, 1);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_weight_unit"));
                    }
                }

                // Cached data is dropped before the app restarts in the new language.
                CacheManager.clear();
                // The server call is asynchronous. onNext only logs, and the restart happens in
                // onComplete or onError.
                SystemApi.INSTANCE.saveLanguage(language)
                        .execute(new BaseSubscriber<BaseStateResult>() {
                            @Override
                            public void onNext(BaseStateResult apiResult) {
                                LogUtils.d("he", "成功保存语言到服务器");
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                LanguageUtils.restartApp(LanguageChooseActivity.this, LauncherActivity.class);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The restart also happens on failure, so the locally stored
                                // language still takes effect when the server was not updated.
                                super.onError(e);
                                LogUtils.e("he", "网络不好,语言未保存到服务器");
                                LanguageUtils.restartApp(LanguageChooseActivity.this, LauncherActivity.class);
                            }
                        });

            }
        });
    }

    @Override
    protected void initTitleBar() {
        // The title bar uses the same theme colour that is passed to the adapter.
        getTitleBar().setCaptionText(getString(R.string.system_language_choose)).setThemeColor(getThemeColor());
    }
}
