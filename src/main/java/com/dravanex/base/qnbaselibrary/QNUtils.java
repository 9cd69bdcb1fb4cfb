/*
 * Keeps one process-wide instance that tracks the app's activities through lifecycle callbacks
 * registered on the Application passed to init. Created activities are appended to a list and
 * removed when destroyed. The newest created, started or resumed activity is held in a weak
 * reference, and a counter rises on each start and falls on each stop. When a listener is set, the
 * callbacks forward activity events and derive app foreground, background and finish events from
 * QNActivityUtils.isBackground and from the list becoming empty. The finish helpers walk the list
 * from its end to close the newest activities, and an init overload must run first for any
 * tracking or for getApp to work.
 */
package com.dravanex.base.qnbaselibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dravanex.base.qnbaselibrary.interfaces.QNUtilsListener;
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public final class QNUtils {

    /**
     * Activities in creation order, so index 0 is the oldest still tracked and the last index the
     * newest; getActivityList hands out this same list, not a copy.
     */
    private List<Activity> mActivityList = new LinkedList<>();

    /**
     * Weak so this singleton does not keep a finished activity reachable; get() may return null
     * once the activity is collected.
     */
    private WeakReference<Activity> mTopActivityWeakRef;

    private Application mApplication;

    private QNUtilsListener mQNUtilsListener;

    /**
     * The started activities: incremented on start and decremented on stop.
     */
    private int mShowNum;

    /**
     * Set when a background event is sent, so onAppForeground fires only on a return from
     * background and not on the app's first start.
     */
    private boolean hasEnterBackground = false;

    /**
     * When false, neither foreground nor background events are sent, and onActivityStopped is not
     * forwarded either, since that call sits inside the same check.
     */
    private boolean needListenInAppBackground = true;

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this nested class, lazily
     * and under the JVM's class initialization lock.
     */
    @SuppressLint("StaticFieldLeak")
    private static class SingleHolder {
        private static final QNUtils INSTANCE = new QNUtils();
    }

    /**
     * Return the single instance of QNUtils.
     *
     * @return the single instance of {@link QNUtils}
     */
    public static QNUtils getInstance() {
        return SingleHolder.INSTANCE;
    }


    private Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityList.add(activity);
            setTopActivityWeakRef(activity);
            if (mQNUtilsListener != null) {
                mQNUtilsListener.onActivityCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivityWeakRef(activity);
            mShowNum++;
            // Fires only after a background event armed hasEnterBackground and only if
            // isBackground now reports the app visible; resetting the flag makes it fire once per
            // return.
            if (needListenInAppBackground && mQNUtilsListener != null && !QNActivityUtils.isBackground(activity) && hasEnterBackground) {
                mQNUtilsListener.onAppForeground();
                hasEnterBackground = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivityWeakRef(activity);
            if (mQNUtilsListener != null) {
                mQNUtilsListener.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The counter drops before the check below; a background event is sent only when
            // isBackground reports the app hidden, and the flag then arms the next foreground
            // event.
            mShowNum--;
            if (needListenInAppBackground && mQNUtilsListener != null) {
                if (QNActivityUtils.isBackground(activity)) {
                    mQNUtilsListener.onAppBackground();
                    hasEnterBackground = true;
                }
                mQNUtilsListener.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removal happens before the listener check, so the list stays correct without a
            // listener; onAppFinish fires when the last tracked activity goes, before
            // onActivityDestroy for that same activity.
            mActivityList.remove(activity);
            if (mQNUtilsListener != null) {
                if (mActivityList.isEmpty()) {
                    mQNUtilsListener.onAppFinish();
                }
                mQNUtilsListener.onActivityDestroy(activity);
            }
        }
    };


    private QNUtils() {
    }

    /**
     * Init utils.
     * <p>Init it in the class of Application.</p>
     *
     * @param app Application
     */
    public void init(@NonNull Application app) {
        mApplication = app;
        mApplication.registerActivityLifecycleCallbacks(mCallbacks);
    }

    /**
     * Init utils.
     * <p>Init it in the class of Application.</p>
     *
     * @param app                    Application
     * @param needListenInAppBackground bool
     * @param qnUtilsListener         QNUtilsListener
     */
    public void init(@NonNull Application app, Boolean needListenInAppBackground, QNUtilsListener qnUtilsListener) {
        mApplication = app;
        // A null Boolean argument throws NullPointerException here on unboxing, after mApplication
        // is already set but before the callbacks are registered.
        this.needListenInAppBackground = needListenInAppBackground;
        mApplication.registerActivityLifecycleCallbacks(mCallbacks);
        mQNUtilsListener = qnUtilsListener;
    }

    /**
     * Init utils.
     * <p>Init it in the class of Application.</p>
     *
     * @param app                    Application
     * @param qnUtilsListener         QNUtilsListener
     */
    public void init(@NonNull Application app, QNUtilsListener qnUtilsListener) {
        mApplication = app;
        mApplication.registerActivityLifecycleCallbacks(mCallbacks);
        mQNUtilsListener = qnUtilsListener;
    }

    /**
     * finish only asks each activity to close; the list is cleared now, so the later
     * onActivityDestroyed calls remove from an already empty list.
     */
    private void finishAllActivity() {
        final int size = mActivityList.size();
        for (int i = 0; i < size; i++) {
            if (mActivityList.get(i) != null) {
                mActivityList.get(i).finish();
            }
        }
        mActivityList.clear();
    }

    /**
     * Finish the top activity by count.
     *
     * @param finishCount 倒数第count个activity
     */
    public void finishTopActivityByCount(int finishCount) {
        // Walks from the newest entry down but stops before index 0, so the oldest activity is
        // never finished. Example: with 5 activities and finishCount 2, indices 4 and 3 finish and
        // the loop returns at 2; with finishCount 10, only indices 4 to 1 finish. Entries leave
        // the list later through onActivityDestroyed.
        int start = mActivityList.size() - 1;
        int finishEdActivitySize = 0;
        for (int i = start; i > 0; i--) {
            if (finishEdActivitySize < finishCount) {
                if (mActivityList.get(i) != null) {
                    mActivityList.get(i).finish();
                }
                finishEdActivitySize++;
            } else {
                return;
            }
        }
    }

    /**
     * Finish the top activity by count.但是保持保持某个界面不销毁
     * @param finishCount 倒数第count个activity
     * @param activityName activity名称
     */
    public void finishTopActivityByCountKeepActivity(int finishCount,String activityName) {
        // The kept activity is the first match by simple name from the oldest end. Example: 6
        // activities (start 5), keep at index 2. With finishCount 2, endPos 3 is at least 2, so
        // indices 5 and 4 finish. With finishCount 4, endPos 1 is below 2, so start - keep = 3
        // finishes indices 5, 4 and 3, leaving the kept one on top.
        if(!isActivityExist(activityName) || finishCount <=0){
            return;
        }
        int start = mActivityList.size() - 1;
        int endPos = start - finishCount;
        int keepActivityPos = 0;
        for (int i = 0; i < mActivityList.size(); i++) {
            if(mActivityList.get(i).getClass().getSimpleName().equals(activityName)){
                keepActivityPos = i;
                break;
            }
        }
        if(endPos >= keepActivityPos){
            finishTopActivityByCount(finishCount);
        }else{
            finishTopActivityByCount(start - keepActivityPos);
        }
    }

    /**
     * Finish the top activity by name
     *
     * @param activityName Activity name
     */
    public void finishTopActivityByName(String activityName) {
        // Finishes every activity above the oldest one with this simple name and keeps that one.
        // Example: 4 activities with a match at index 1 give a count of 2, so indices 3 and 2
        // finish.
        if(!isActivityExist(activityName)){
            return;
        }
        int start = mActivityList.size() - 1;
        for (int i = 0; i < mActivityList.size(); i++) {
            if(mActivityList.get(i).getClass().getSimpleName().equals(activityName)){
                finishTopActivityByCount(start - i);
                return;
            }
        }
    }

    /**
     * Matches on getSimpleName only, so classes with the same simple name in different packages
     * count as the same name.
     */
    public boolean isActivityExist(String className){
        for (Activity activity : mActivityList) {
            if (activity.getClass().getSimpleName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public List<Activity> getActivityList() {
        return mActivityList;
    }

    /**
     * Gets start activity num.
     *
     * @return the start activity num
     */
    public int getShowNum() {
        return mShowNum;
    }

    public Application getApp() {
        // Throws NullPointerException until one of the init overloads has stored the Application.
        if (mApplication != null) return mApplication;
        throw new NullPointerException("u should init first");
    }


    /**
     * System.exit(0) ends the process right after, without waiting for the finished activities to
     * be destroyed.
     */
    public void appExit() {
        finishAllActivity();
        System.exit(0);
    }

    private void setTopActivityWeakRef(final Activity activity) {
        // A new reference is made when none exists or when it points elsewhere, including a
        // collected activity, because activity.equals(null) is false.
        if (mTopActivityWeakRef == null || !activity.equals(mTopActivityWeakRef.get())) {
            mTopActivityWeakRef = new WeakReference<>(activity);
        }
    }

    public WeakReference<Activity> getTopActivityWeakRef() {
        return mTopActivityWeakRef;
    }
}
