package scale.app.core.ui.theme.view

/** A screen drawn in the user's theme colour (it applies the colour itself). */
interface ThemeView
