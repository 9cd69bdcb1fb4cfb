package appkit.core.common.system.view.contract;

import com.torravel.foreign.system.model.ThemeColorModel;

import java.util.List;

/** The theme colour screen. */
public interface ThemeColorView {
    /**
     * Gets a new list on each load, in the order of COLORS.
     */
    void showThemeColors(List<ThemeColorModel> models);
}
