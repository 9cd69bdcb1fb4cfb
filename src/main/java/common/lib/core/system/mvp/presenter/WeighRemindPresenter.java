package common.lib.core.system.mvp.presenter;

import com.dravanex.oversea.repository.RemindRepositoryImpl;
import com.dravanex.oversea.user.bean.RemindBean;
import com.torravel.foreign.system.model.WeighRemindModel;

import common.lib.core.system.ui.view.WeighRemindView;

import java.util.ArrayList;
import java.util.List;

/**
 * The three weigh reminders (slots 1 to 3), kept as the app's weight reminders in its reminder
 * table (type "weight", every day, the "weight_remind_tips" text; a slot's number is its
 * reminder's time stamp, which its alarm fires under), so OV's alarm receiver shows them.
 */
public class WeighRemindPresenter {
    /** The time a slot has until one is chosen. */
    static final String[] DEFAULT_TIMES = {"08:00", "12:00", "20:00"};

    private WeighRemindView view;

    public void attachView(WeighRemindView view) {
        this.view = view;
    }

    /**
     * Returns the stored reminder of slot id, or a fresh unsaved default. An id outside 1 to 3
     * throws on DEFAULT_TIMES. A default is stored only once setEnabled or saveTime saves it.
     */
    private RemindBean remind(int id) {
        RemindBean bean = RemindRepositoryImpl.INSTANCE.fetchRemind(id);
        if (bean == null) {
            bean = new RemindBean();
            // The slot number doubles as the time stamp the reminder is looked up by.
            bean.setTimeStamp(id);
            bean.setRemindType("weight");
            bean.setRemindKey("weight_remind_tips");
            // 0x7f is the every-day repeat the class note names.
            bean.setRepeatStatus(0x7f);
            String[] time = DEFAULT_TIMES[id - 1].split(":");
            bean.setRemindHour(time[0]);
            bean.setRemindMinute(time[1]);
        }
        return bean;
    }

    /**
     * Stored parts can be "8" (after saveTime) or "08" (from the defaults); both show as "08". For
     * example, hour "8" and minute "5" give "08:05".
     */
    private static String timeText(RemindBean bean) {
        return String.format("%02d:%02d", Integer.parseInt(bean.getRemindHour()), Integer.parseInt(bean.getRemindMinute()));
    }

    public void loadData() {
        List<WeighRemindModel> models = new ArrayList<>();
        // Always three models, slot 1 first, even for slots never saved.
        for (int id = 1; id <= 3; id++) {
            RemindBean bean = remind(id);
            WeighRemindModel model = new WeighRemindModel();
            model.hour = Integer.parseInt(bean.getRemindHour());
            model.minute = Integer.parseInt(bean.getRemindMinute());
            model.timeText = timeText(bean);
            model.enabled = bean.getEnableFlag() == 1;
            models.add(model);
        }
        if (view != null) {
            view.showRemindModels(models);
        }
    }

    public boolean isEnabled(int id) {
        return remind(id).getEnableFlag() == 1;
    }

    public void setEnabled(int id, boolean enabled) {
        RemindBean bean = remind(id);
        bean.setEnableFlag(enabled ? 1 : 0);
        // Cleared on every local change, together with the enable flag.
        bean.setUploadFlag(0);
        RemindRepositoryImpl.INSTANCE.saveRemind(bean);
    }

    /** Keeps a slot's time ("HH:mm") and whether it is on. */
    public void saveTime(int id, String timeText, boolean enabled) {
        RemindBean bean = remind(id);
        String[] time = timeText.split(":");
        // Each part is parsed to an int and written back, so " 07" is stored as "7". Text without
        // a colon or with non-digits throws.
        bean.setRemindHour(String.valueOf(Integer.parseInt(time[0].trim())));
        bean.setRemindMinute(String.valueOf(Integer.parseInt(time[1].trim())));
        bean.setEnableFlag(enabled ? 1 : 0);
        bean.setUploadFlag(0);
        RemindRepositoryImpl.INSTANCE.saveRemind(bean);
    }

    /** The time a slot's row shows, or the slot's kept time when the row shows none. */
    public String buildTime(int id, String shown) {
        // Null or blank text falls back to the slot's kept time, or its default time.
        return shown == null || shown.trim().isEmpty() ? timeText(remind(id)) : shown;
    }
}
