package common.lib.core.system.ui.view;

import com.torravel.foreign.system.model.WeighRemindModel;

import java.util.List;

/** The weigh reminder screen. */
public interface WeighRemindView {
    /** The three reminders, slot 1 first. */
    void showRemindModels(List<WeighRemindModel> models);
}
