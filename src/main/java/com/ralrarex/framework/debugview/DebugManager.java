/*
 * Runs one shared floating debug overlay that is hidden, shown as a small button, or shown as a
 * full-width list, each added to or removed from the window manager. attach must receive the
 * Application object and does its setup only once. That setup reads the saved on/off switch, hooks
 * activity start and stop events, builds both views with their window parameters, and shows the
 * button if the switch was on. Log and info entries are added to their lists on an io thread, and
 * the list view is refreshed on the main thread. Counting started activities lets the overlay
 * vanish while none is started and return when one starts again.
 */
package com.ralrarex.framework.debugview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.debugview.data.DebugInfoItem;
import com.ralrarex.framework.debugview.data.DebugItem;
import com.ralrarex.framework.debugview.view.DebugButton;
import com.ralrarex.framework.debugview.view.DebugListLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class DebugManager {
    private static DebugManager instance;

    public void attach(Context context) {
        initViews(context);
    }

    public static DebugManager getInstance() {
        if (instance == null) {
            synchronized (DebugManager.class) {
                if (instance == null) {
                    instance = new DebugManager();
                }
            }
        }
        return instance;
    }

    private Context context;
    /**
     * Index into views and layoutParams for the panel now in the window: -1 none, 0 button, 1
     * list.
     */
    private int currentPosition = -1;
    /**
     * Mirrors the saved switch; panels are shown automatically and the list refreshed only while
     * this is true.
     */
    private boolean enabled = false;
    /**
     * Net count of started activities, also moved by onAppVisibilityChanged.
     */
    private int activityCount = 0;

    //views
    private DebugButton debugButton;
    private DebugListLayout debugListLayout;
    private View[] views;
    private WindowManager.LayoutParams[] layoutParams;
    private WindowManager.LayoutParams topLayoutParams;
    private WindowManager.LayoutParams bottomLayoutParams;
    private WindowManager windowManager;

    //items
    private DebugItem[] items;
    private DebugItem currentItem;
    private DebugItem logItem;
    private DebugInfoItem infoItem;

    /**
     * Set when the count falls to zero, so that the next increment shows the overlay again;
     * increments at other times leave the panels alone.
     */
    private boolean pendingHide;

    private synchronized void initViews(Context app) {
        // A second attach returns here, keeping the first context, views and callback
        // registration; the method is synchronized so two concurrent callers cannot both pass this
        // check.
        if (context != null) {
            return;
        }

        context = app;

        // The window manager comes from ContextHolder's context rather than the argument, so
        // ContextHolder.init must have run.
        windowManager = (WindowManager) ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);

        enabled = loadEnabledState();


        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // The passed context is cast to Application to register these callbacks; only start
            // and stop are used, and both feed updateActivityCount.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                updateActivityCount(true);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                updateActivityCount(false);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        infoItem = new DebugInfoItem();
        logItem = new DebugItem(20);
        // Order matters: index 0 is the log list filled by appendToLog and index 1 the info list
        // filled by appendToInfo. selectItem indexes this same array, and the log list starts
        // selected.
        items = new DebugItem[]{logItem, infoItem};

        currentItem = items[0];

        debugButton = new DebugButton(context);
        debugButton.setOnClickListeners(new DebugButton.DebugButtonListener() {
            @Override
            public void onClick(View view) {
                // Tapping the button swaps it for the list (position 1); tapping the list swaps
                // back to the button.
                switchPanel(1);
            }
        });

        debugListLayout = new DebugListLayout(context);
        debugListLayout.setOnClickListener(new DebugListLayout.DebugListLayoutListener() {
            @Override
            public void onClick() {
                switchPanel(0);
            }
        });

        topLayoutParams = new WindowManager.LayoutParams();

        // Window type by API level: TYPE_APPLICATION_OVERLAY from O on, TYPE_SYSTEM_ALERT only on
        // exactly N, and TYPE_PHONE for every other level, including N_MR1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            topLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            topLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            topLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE keeps the overlay from taking key focus, so key input still goes to
        // the app window beneath it.
        topLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        topLayoutParams.format = PixelFormat.RGBA_8888;
        // The button sits at the right edge, vertically centred and sized to its content; the list
        // set up below spans the full width along the bottom.
        topLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        topLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        topLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        bottomLayoutParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bottomLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            bottomLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            bottomLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        bottomLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bottomLayoutParams.format = PixelFormat.RGBA_8888;
        bottomLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        bottomLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Both arrays are paired by index, so views[i] is always added with layoutParams[i].
        views = new View[]{debugButton, debugListLayout};
        layoutParams = new WindowManager.LayoutParams[]{topLayoutParams, bottomLayoutParams};

        showIfEnabled();
    }

    /**
     * Ignored before attach. After that it moves the same counter as the lifecycle callbacks, so
     * its true and false calls add to the activity starts and stops.
     */
    public void onAppVisibilityChanged(boolean visible) {
        if (context == null) {
            return;
        }
        updateActivityCount(visible);
    }

    public void appendToLog(final MultiItemEntity entry) {

        // Log entries are kept only in debug builds and after attach; appendToInfo below checks
        // attach alone.
        if (!ContextHolder.isDebug()) {
            return;
        }

        if (context == null) {
            return;
        }

        // The add runs on an io-scheduler thread and the refresh on the main thread; the emitted
        // value only signals that the add has finished.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                items[0].add(entry);
                e.onNext("1");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String success) {
                refreshList();
            }
        });
    }

    public void appendToInfo(final MultiItemEntity entry) {
        if (context == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                items[1].add(entry);
                e.onNext("1");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String success) {
                refreshList();
            }
        });
    }

    /**
     * Negative indexes are ignored; 0 selects the log list and 1 the info list, and any larger
     * index throws ArrayIndexOutOfBoundsException.
     */
    public void selectItem(int index) {
        if (index < 0) {
            return;
        }
        currentItem = items[index];
    }

    public DebugItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Switches to the button before setting enabled, so a list already on screen is replaced by
     * the button. The on state is then saved so that the next attach restores it.
     */
    public void show() {
        switchPanel(0);
        enabled = true;
        saveEnabledState(true);
    }

    private void saveEnabledState(boolean enable){
        SharedPreferences sharedPreferences =  ContextHolder.getContext().getSharedPreferences("develop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("open", enable);
        // commit writes the preference synchronously on the calling thread.
        editor.commit();
    }

    public void hide() {
        switchPanel(-1);
        enabled = false;
        saveEnabledState(false);
    }

    public boolean isShowing(){
        return this.enabled;
    }

    private boolean loadEnabledState(){
        if (!ContextHolder.isDebug()) {
            return false;
        }
        return ContextHolder.getContext().getSharedPreferences("develop", Context.MODE_PRIVATE).getBoolean("open", false);
    }

    private void showIfEnabled() {
        if (!enabled) {
            return;
        }
        switchPanel(0);
    }

    private void hideIfEnabled() {
        if (!enabled) {
            return;
        }
        switchPanel(-1);
    }

    //true自增，false自减
    private void updateActivityCount(boolean updateValue) {
        // Example: two started activities give a count of 2. When both stop, the count reaches 0,
        // pendingHide is set, and any panel is removed if enabled. The next start makes the count
        // 1, clears pendingHide and shows the button, even if the list had been open.
        if (updateValue) {
            activityCount++;
            Logger.info("加1：" + activityCount);
            if (pendingHide) {
                pendingHide = false;
                showIfEnabled();
            }
        } else {
            activityCount--;
            Logger.info("减1：" + activityCount);
            if (activityCount == 0) {
                pendingHide = true;
                hideIfEnabled();
            }
        }
    }

    private void switchPanel(int position) {
        // Asking for the panel already shown does nothing, so the same view is never added to the
        // window twice.
        if (currentPosition == position) {
            return;
        }
        // The old panel must be removed before currentPosition changes, because removeCurrentPanel
        // finds its view through that field.
        removeCurrentPanel();
        currentPosition = position;

        if (position == -1) {
            return;
        }

        windowManager.addView(views[position], layoutParams[position]);
    }


    private void removeCurrentPanel() {
        if (currentPosition == -1) {
            return;
        }
        windowManager.removeView(views[currentPosition]);
    }

    private void refreshList() {
        // Refreshes only while the overlay is enabled and the list is the panel on screen.
        if (!enabled) {
            return;
        }
        if (currentPosition != 1) {
            return;
        }
        debugListLayout.refresh();
    }

}
