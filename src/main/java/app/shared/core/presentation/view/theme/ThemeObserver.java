package app.shared.core.presentation.view.theme;

/** A screen that applies the theme colour itself (its applyTheme hook). */
public interface ThemeObserver {
}
