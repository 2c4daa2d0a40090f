/*
 * Base Fragment that wraps the subclass's content view in a reusable FrameLayout and tracks
 * whether the user can see it. Visibility is passed between parent and child fragments through
 * setUserVisibleHint and the hiddenByParent flag. While visible, the fragment is subscribed to
 * EventBus, and events reach subclasses through onBusEvent. The content can be swapped for an
 * error page with a retry button, and a lazily built loading dialog can be shown or hidden.
 * Messages posted to messageHandler reach onMessage on the handler's thread.
 */
package com.ralrarex.parttime.framework.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.StatsBean;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: Fragment 的基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment
     * reachable. An IllegalStateException thrown by onMessage does not escape handleMessage.
     */
    private static class FragmentHandler extends Handler {

        private final WeakReference<BaseFragment> fragmentRef;

        public FragmentHandler(BaseFragment base) {
            fragmentRef = new WeakReference<BaseFragment>(base);
        }

        public WeakReference<BaseFragment> getRef() {
            return fragmentRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getRef() != null && getRef().get() != null) {
                try {
                    getRef().get().onMessage(msg);
                } catch (IllegalStateException e) {

                }
            }
        }

    }

    /**
     * Kept across onCreateView calls, so a recreated view hierarchy reuses the same FrameLayout.
     */
    public FrameLayout container;
    public View contentView;
    protected Context context;

    /**
     * Result of the last visibility decision made in setUserVisibleHint or onActivityCreated.
     */
    protected boolean visible;
    /**
     * True when this fragment was meant to be visible but was forced invisible because its parent
     * was not visible. The parent clears it when it becomes visible again.
     */
    private boolean hiddenByParent;
    /**
     * Created at field initialisation, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    protected Handler messageHandler = new FragmentHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (this.container == null) {
            // Built from the ContextHolder context rather than the activity, and only once per
            // fragment instance.
            this.container = new FrameLayout(ContextHolder.getContext());
        }

        context = getActivity();
        contentView = createContentView();
        // Clears the previous content view before adding the new one, so views from an earlier
        // onCreateView do not pile up.
        this.container.removeAllViews();
        this.container.addView(contentView);
        return this.container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a fragment hinted visible before its parent's hint is known. If the parent is
        // invisible, the child is forced invisible and flagged, so the parent can restore it
        // later.
        if (this.getUserVisibleHint()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && !parentFragment.getUserVisibleHint()) {
                hiddenByParent = true;
                // Calls the superclass method directly to avoid re-entering this override and its
                // child propagation.
                super.setUserVisibleHint(false);
                visible = false;
                onInvisible();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && !parentFragment.getUserVisibleHint()) {
                hiddenByParent = true;
                super.setUserVisibleHint(false);
                visible = false;
                onInvisible();
                // Returns before the child loop, so the children of a fragment that is hidden by
                // its parent stay as they are.
                return;
            }
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }

        // The child fragment manager is only used while the fragment is attached to an activity.
        if (getActivity() == null) {
            return;
        }
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (isVisibleToUser) {
            // For example, when the parent becomes visible, a child with hiddenByParent true has
            // the flag cleared and receives setUserVisibleHint(true), which recurses into that
            // child's own children. A child that was hidden for other reasons is left hidden.
            if (childFragments != null && childFragments.size() > 0) {
                for (Fragment fragment : childFragments) {
                    if (fragment instanceof BaseFragment) {
                        if (((BaseFragment) fragment).isHiddenByParent()) {
                            ((BaseFragment) fragment).setHiddenByParent(false);
                            fragment.setUserVisibleHint(true);
                        }
                    }
                }
            }
        } else {
            if (childFragments != null && childFragments.size() > 0) {
                for (Fragment fragment : childFragments) {
                    if (fragment instanceof BaseFragment) {
                        // Only children that are currently visible are flagged. This way, hiding
                        // and then showing the parent restores exactly the children it hid.
                        if (fragment.getUserVisibleHint()) {
                            ((BaseFragment) fragment).setHiddenByParent(true);
                            fragment.setUserVisibleHint(false);
                        }
                    }
                }
            }
        }

    }

    public boolean isHiddenByParent() {
        return this.hiddenByParent;
    }


    public void setHiddenByParent(boolean hiddenByParent) {
        this.hiddenByParent = hiddenByParent;
    }

    protected void onVisible() {
        // The isRegistered guard stops EventBus from rejecting a second registration when
        // onVisible runs repeatedly.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Logger.log("onVisible", this.getClass().getName() + "---onVisible");
        }
        // Becoming visible again replaces a shown error page with the real content.
        this.reloadIfError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here as well, because the fragment can be destroyed while still visible and
        // registered.
        if (contentView != null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Logger.log("onDestroy", this.getClass().getName() + "---onDestroy");
        }
    }

    protected void onInvisible() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Logger.log("onInvisible", this.getClass().getName() + "---onInvisible");
        }
    }

    /**
     * EventBus delivers this on the main thread. A null bean is ignored, and any other bean goes
     * to onBusEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean busBean) {
        if (busBean == null) return;
        onBusEvent(busBean);
    }

    protected void onMessage(Message msg) {
    }

    protected void onBusEvent(EventBusBean busBean) {

    }

    private boolean showingError;

    public void reloadIfError() {
        if (showingError) {
            restoreContent();
        }
    }

    /**
     * Needs container and contentView, which are only set after onCreateView has run.
     */
    public void restoreContent() {
        showingError = false;
        container.removeAllViews();
        container.addView(contentView);
    }

    /**
     * Replaces the content with the error layout and forces the container visible, because the
     * container may have been hidden. Sets showingError so the next onVisible restores the
     * content.
     */
    public void showErrorPage() {
        showingError = true;
        LayoutInflater inflater = LayoutInflater.from(ContextHolder.getContext());
        final View errorView = inflater.inflate(R.layout.pager_error, null);
        container.removeAllViews();
        container.addView(errorView);
        container.setVisibility(View.VISIBLE);
        Button btnReload = (Button) errorView.findViewById(R.id.error_btn_retry);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreContent();
                reloadIfError();
            }
        });
    }

    private LoadingDialog loadingDialog;

    public void showLoading() {
        showLoadingDialog(null);
    }

    /**
     * Does nothing when the fragment has no activity. The dialog is built once and reused, and its
     * back-press listener is replaced on every call, with null when it comes from showLoading.
     */
    protected void showLoadingDialog(DialogInterface.OnClickListener listener) {

        if (getActivity() == null)
            return;

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setBackPressListener(listener);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Safe to call when the dialog was never shown. The listener is cleared before dismissing.
        if (loadingDialog == null || !loadingDialog.isShowing()) return;
        loadingDialog.setBackPressListener(null);
        loadingDialog.dismiss();
    }

    public interface OnStatsListener{
        void onStats(StatsBean statsBean);
    }
    //统计页面的监听器
    public OnStatsListener statsListener;

    public void setStatsListener(OnStatsListener listener) {
        this.statsListener = listener;
    }

    /**
     * Called on every onCreateView. The returned view is what restoreContent puts back.
     */
    public abstract View createContentView();
}
