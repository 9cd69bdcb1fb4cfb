package com.torravel.foreign.base;

import androidx.fragment.app.Fragment;

/**
 * A page of a tab screen (TF's MainActivity): the screen adds every tab's page to its container
 * and shows one at a time (BaseActivity.replaceTabFragments / onTabChanged).
 */
public class TabFragment extends Fragment {
}
