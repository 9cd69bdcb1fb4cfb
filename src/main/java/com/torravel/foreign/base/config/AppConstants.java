package com.torravel.foreign.base.config;

/** TF's fixed values shared by the screens. */
public class AppConstants {
    /** The theme colour until the user picks one (key "theme_color"). */
    public static final int DEFAULT_THEME_COLOR = 0xFF2EC1B4;
}
