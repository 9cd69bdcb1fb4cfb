/*
 * Shows the list of app languages, preselects the one matching the device locale, and applies each
 * choice at once to the app's resources. initViews builds the list and calls setLanguage with the
 * index from getLanguageIndex; an item click updates the configuration and calls setLanguage
 * again. setLanguage is the single place that marks the row, stores the language code and an
 * is-set flag, sends the code to the server and refreshes listeners. The next button opens the
 * unit chooser and closes this screen.
 */
package com.torravel.foreign.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.oversea.base.net.entry.BaseStateResult;
import com.torravel.foreign.base.view.activity.BaseActivity;
import app.core.common.api.service.LanguageApi;
import com.torravel.foreign.base.util.DrawableUtils;
import com.torravel.foreign.base.ui.decoration.LinearDivider;
import app.core.common.util.event.language.LanguageNotifier;
import com.torravel.foreign.base.util.LanguageUtils.LanguageType;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.sp.SpHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.BaseSubscriber;
import com.torravel.foreign.base.view.listener.OnItemClickListener;
import com.torravel.foreign.system.view.adapter.LanguageAdapter;
import com.dravanex.welmenix.R;

import java.util.Locale;

public class FirstLanguageChooseActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nextBtn)
    Button nextBtn;

    LanguageAdapter adapter;

    /**
     * Only builds the explicit intent; callers start it themselves.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, FirstLanguageChooseActivity.class);
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearDivider.Builder().color(getResources().getColor(R.color.list_divider_color)).build());
        // The adapter must exist before setLanguage runs on the next lines, because setLanguage
        // calls adapter.selectItem.
        adapter = new LanguageAdapter(this, true, getThemeColor());
        recyclerView.setAdapter(adapter);
        setLanguage(getLanguageIndex());
        adapter.setOnItemClickListener(new OnItemClickListener<LanguageAdapter.LanguageItem>() {
            @Override
            public void onItemClick(int index, LanguageAdapter.LanguageItem languageData) {
                // List positions are treated as LanguageType ordinals, so a click at a position
                // with no enum entry is ignored and the locale is left unchanged.
                if(index>= LanguageType.values().length) return;
                // Updates the resources configuration in place so strings loaded afterwards use
                // the picked locale.
                Configuration configuration = getResources().getConfiguration();
                configuration.locale = LanguageType.values()[index].locale;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                LogUtils.i("BaseApplication", "configuration=====" + configuration.locale.getLanguage());
                setLanguage(index);
            }
        });
    }

    // Picks the list position matching the system language or country, 0 when none matches
    public int getLanguageIndex(){
        Configuration configuration = getResources().getConfiguration();
        String sysLanguage = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        Log.e("mira","地区："+country+",名称:"+configuration.locale.getDisplayName()+",系统语言:"+sysLanguage);
        // Branches are tried top to bottom and each ORs a language test with a country test, so an
        // earlier country match wins: language fr with country DE returns the German ordinal, not
        // the French one. Here a zh language maps to Simplified Chinese unless the country is TW.
        if ((sysLanguage.equals(LanguageType.CHINESE_SIMPLE_TYPE.code) || sysLanguage.equals( "zh")) && !country.equals("TW")){
            return LanguageType.CHINESE_SIMPLE_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.CHINESE_SIMPLE_TYPE.code) || sysLanguage.equals("zh_TW") || country.equals("TW")){
            return LanguageType.CHINESE_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.KOREAN_TRAD_TYPE.code) || sysLanguage.equals("ko") || country.equals("KR")){
            return LanguageType.KOREAN_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.JAPAN_TRAD_TYPE.code) || sysLanguage.equals("ja") || country.equals("JP")){
            return LanguageType.JAPAN_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.GERMAN_TRAD_TYPE.code) || sysLanguage.equals("de") || country.equals("DE")){
            return LanguageType.GERMAN_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.FRANCE_TRAD_TYPE.code) || sysLanguage.equals("fr") || country.equals("FR")){
            return LanguageType.FRANCE_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.RUSSIAN_TRAD_TYPE.code) || sysLanguage.equals("rus") || country.equals("RU")){
            return LanguageType.RUSSIAN_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.SPANISH_TRAD_TYPE.code) || sysLanguage.equals("es") || country.equals("ES")){
            return LanguageType.SPANISH_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.PORTUGUESE_TRAD_TYPE.code) || sysLanguage.equals("pt") || country.equals("PT")){
            return LanguageType.PORTUGUESE_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.ARABIC_TRAD_TYPE.code) || sysLanguage.equals("ar") || country.equals("EG")){
            return LanguageType.ARABIC_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.CZECH_TRAD_TYPE.code) || sysLanguage.equals("cs") || country.equals("CZ")){
            return LanguageType.CZECH_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.ITALIAN_TRAD_TYPE.code) || sysLanguage.equals("it") || country.equals("IT")){
            return LanguageType.ITALIAN_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.TURKISH_TRAD_TYPE.code) || sysLanguage.equals("tr") || country.equals("TR")){
            return LanguageType.TURKISH_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.HUNGARY_TRAD_TYPE.code) || sysLanguage.equals("hu") || country.equals("HU")){
            return LanguageType.HUNGARY_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.POLSKI_TRAD_TYPE.code) || sysLanguage.equals("pl") || country.equals("PL")){
            return LanguageType.POLSKI_TRAD_TYPE.ordinal();
        }else if (sysLanguage.equals(LanguageType.ROMANIA_TRAD_TYPE.code) || sysLanguage.equals("ro") || country.equals("RO")){
            return LanguageType.ROMANIA_TRAD_TYPE.ordinal();
        }
        // No branch matched, so the first enum entry (ordinal 0) is used as the default.
        return 0;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.choose_language_activity;
    }

    @Override
    protected void applyThemeColor() {
        // The button background is rebuilt from the current theme colour rather than taken from
        // the layout.
        nextBtn.setBackground(DrawableUtils.createButtonBackground(getThemeColor()));

    }

    @OnClick(R.id.nextBtn)
    public void onClickNextBtn() {
        // Finishing after starting the unit chooser keeps this screen off the back stack.
        startActivity(FirstUnitChooseActivity.Companion.newIntent(getContext()));
        finish();

    }

    /**
     * index must be a valid LanguageType ordinal, because it is used directly as an array index
     * into values() with no bounds check.
     */
    public void setLanguage(int index) {
        adapter.selectItem(index);
        Configuration configuration = getResources().getConfiguration();
        // Repeats the locale update so the path from getLanguageIndex, which does not go through
        // the click handler, also changes the resources.
        configuration.locale = LanguageType.values()[index].locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        String languageType = LanguageType.values()[index].code;
        SpHelper storage = SpHelper.INSTANCE;
        // The language code stored under sp_key_language is what LauncherActivity reads on start,
        // for example to decide whether to add its WebView.
        storage.save("sp_key_language", languageType, 0L, 1);
        // Records that a language has been chosen, separate from which one.
        storage.save("is_setting_language", Boolean.TRUE, 0L, 1);
        // The server save is asynchronous and its result is only logged; a failure leaves the
        // local values already saved above in place.
        LanguageApi.INSTANCE.saveLanguage(languageType).subscribe(new BaseSubscriber<BaseStateResult>() {
            @Override
            public void onNext(BaseStateResult apiResult) {
                LogUtils.i("tobi",  "成功保存语言到服务器");
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtils.e("tobi",  "网络不好,语言未保存到服务器");
            }
        });
        // Reloaded after the configuration change so the button text shows in the newly chosen
        // language.
        nextBtn.setText(getResources().getString(R.string.LoginAndRegister_next));
        // Called last, after the locale and the stored values are updated, so anything reacting to
        // the change sees the new language.
        LanguageNotifier.notifyChanged();
    }

}
