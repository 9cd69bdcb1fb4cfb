package appkit.core.common.system.presenter.theme;

import appkit.core.common.system.view.contract.ThemeColorView;

import com.torravel.foreign.base.config.AppConstants;
import com.torravel.foreign.system.model.ThemeColorModel;

import java.util.ArrayList;
import java.util.List;

/** The theme colours the user can pick from, TF's default first; each model's themeId is its colour. */
public class ThemeColorPresenter {
    /**
     * The default comes first. The others are ARGB values with full alpha.
     */
    static final int[] COLORS = {AppConstants.DEFAULT_THEME_COLOR, 0xFF3F8EFC, 0xFFFF6F91,
            0xFFF19A37, 0xFF3AAD76, 0xFF7E57C2, 0xFFE53935, 0xFF284460, 0xFF5697F7};

    private ThemeColorView view;

    public void attachView(ThemeColorView view) {
        this.view = view;
    }

    public void loadThemeColors() {
        List<ThemeColorModel> models = new ArrayList<>();
        for (int color : COLORS) {
            ThemeColorModel model = new ThemeColorModel();
            model.themeId = color;
            model.themeColor = color;
            // The alpha is masked away, so 0xFF3F8EFC gives "#3F8EFC".
            model.themeName = String.format("#%06X", color & 0xFFFFFF);
            models.add(model);
        }
        // With no view attached, the list is built and then dropped.
        if (view != null) {
            view.showThemeColors(models);
        }
    }
}
