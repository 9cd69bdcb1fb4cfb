/*
 * Process-wide holder for one FatAndBmiLevelAdapter, with the instance created through a nested
 * holder class on the first getInstance call. The adapter is null until setLevelAdapter runs, and
 * each later call replaces it.
 */
package com.dravanex.scale.adapter;

public class LevelAdapterManager {

    public static LevelAdapterManager getInstance() {
        return SingletonHolder.instance;
    }

    private FatAndBmiLevelAdapter mLevelAdapter;

    public FatAndBmiLevelAdapter getLevelAdapter() {
        return mLevelAdapter;
    }

    public void setLevelAdapter(FatAndBmiLevelAdapter levelAdapter) {
        this.mLevelAdapter = levelAdapter;
    }

    private LevelAdapterManager() {
    }

    private static class SingletonHolder {
        private static LevelAdapterManager instance = new LevelAdapterManager();
    }

}
