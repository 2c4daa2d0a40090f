/*
 * Data-bound home fragment that renders MainViewModel's LiveData. observeData is wired once in
 * createContentView with the fragment as lifecycle owner, and its observers switch between error
 * and content, switch between an order layout and the main layout, and feed the banner and a
 * two-column tab grid. The first time switchOn turns true, a three-column bottom panel is built
 * and a tab reload slides it up; switching off slides it away. Order lists drive one
 * NewOrderDetailFragment, added on the first data and updated afterwards. EventBus is registered
 * only between onResume and onPause, and both resume and a service-completion event reload install
 * orders.
 */
package com.ralrarex.parttime.ui.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.MainTabAdapter;
import com.ralrarex.parttime.bean.BannerBean;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.bean.MainTabBean;
import com.ralrarex.parttime.binding.MainFragmentBinding;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.ui.new_order.NewOrderDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {
    private MainFragmentBinding binding;
    private MainViewModel viewModel;
    private List<InstallOrderBean> installOrders;
    private MainTabAdapter topAdapter;
    private MainTabAdapter bottomAdapter;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    private List<NewOrderDetailFragment> detailFragments = new ArrayList<>();
    private NewOrderDetailFragment detailFragment;
    private int currentIndex = 0;

    @Override
    public View createContentView() {
        // The view is inflated without a parent and then bound. The view model comes from this
        // fragment's own provider, so it lives as long as the fragment.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main, null);
        binding = DataBindingUtil.bind(root);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        Logger.debug("MainFragment", "createView");
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        // Observers are attached only after viewModel and binding exist, since every callback
        // touches both.
        observeData();
        // 将触摸事件交给手势检测器
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While gestureDetector is null, touches are left to other handlers. Once it is
                // set, the root feeds each touch to it and consumes it.
                if (gestureDetector == null) {
                    return false;
                }
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化宫格布局中的列表布局
     */
    private void initTopList() {
        // This grid has two columns and the bottom panel has three; both adapters receive the same
        // tab list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        topAdapter = new MainTabAdapter(getActivity(), 2);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setAdapter(topAdapter);
    }


    /**
     * 处理/监听数据
     */
    private void observeData() {
        // 监听页面的显示和错误状态的变化
        viewModel.visibility.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                Logger.debug("mainfragment", "Boolean: " + aBoolean);
                // A true value means loading failed, and retry reloads the banner (delayed) and
                // the tabs. Null or false shows content.
                if (aBoolean != null && aBoolean) {
                    binding.loadingLayout.showError(new LoadingLayout.OnRetryListener() {
                        @Override
                        public void onRetry(View v) {
                            viewModel.loadBannersDelayed();
                            viewModel.loadTabs();
                        }
                    });
                } else {
                    binding.loadingLayout.showContent();
                }
            }
        });
        // 监听是否有订单
        viewModel.hasOrders.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Null is treated like false, so the main layout is shown.
                if (aBoolean != null && aBoolean) {
                    binding.orderLayout.setVisibility(View.VISIBLE);
                    binding.mainLayout.setVisibility(View.GONE);
                } else {
                    binding.orderLayout.setVisibility(View.GONE);
                    binding.mainLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // 监听banner数据的变化
        viewModel.banners.observe(this, new Observer<List<BannerBean.DataEntity>>() {
            @Override
            public void onChanged(@Nullable List<BannerBean.DataEntity> dataEntities) {
                // 更新banner
                binding.banner.setData(dataEntities);
            }
        });
        // 监听按钮（宫格）
        viewModel.tabs.observe(this, new Observer<List<MainTabBean.DataEntity>>() {
            @Override
            public void onChanged(@Nullable List<MainTabBean.DataEntity> tabs) {
                // 更新宫格列表
                if (topAdapter == null) {
                    initTopList();
                }
                topAdapter.setEntities(tabs);
                // 更新下拉列表
                if (bottomAdapter != null) {
                    bottomAdapter.setEntities(tabs);
                    showBottomList();
                }
                onTabsLoaded();
            }
        });
        viewModel.orders.observe(this, new Observer<List<InstallOrderBean>>() {
            @Override
            public void onChanged(@Nullable List<InstallOrderBean> installOrderBeans) {
                Logger.debug("orderList", "变更了");
                // The list is kept so refreshDetail and addDetailFragment can read its first
                // order.
                installOrders = installOrderBeans;
                refreshDetail();
            }
        });
        viewModel.switchOn.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // Opening builds the panel only the first time; the slide-up itself follows from
                // the tab reload that initBottomList requests.
                if (b) {
                    onPanelShown();
                    if (bottomAdapter == null) {
                        initBottomList();
                    }
                } else {
                    hideBottomList();
                }
            }
        });
    }

    /**
     * 刷新订单详情
     */
    private void refreshDetail() {
        // An index past the end wraps back to 0; for example, 3 on a new two-order list becomes 0.
        if (currentIndex >= installOrders.size()) {
            currentIndex = 0;
        }
        // The detail fragment is added once and afterwards only retargeted to the first order's
        // work id. Both branches read index 0, so a non-empty list is expected.
        if (detailFragment == null) {
            addDetailFragment();
        } else {
            detailFragment.setWorkId(installOrders.get(0).getWork_id());
        }
    }

    private void initBottomList() {
        // The reload's result reaches the tabs observer, which slides the panel up once
        // bottomAdapter below has been set.
        viewModel.loadTabs();
        GradientDrawable drawable = new GradientDrawable();
        int cornerRadius = ContextHolder.dpToPx(10);
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // 10 dp rounds only the two top corners.
        drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
        drawable.setColor(ContextHolder.getColor(R.color.background));
        binding.popRecyclerView.setBackground(drawable);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        binding.popRecyclerView.setLayoutManager(gridLayoutManager);
        bottomAdapter = new MainTabAdapter(getContext(), 3);
        bottomAdapter.setOnTabClickListener(new MainTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(View v, int position) {
                viewModel.switchOn.setValue(false);
            }
        });
        binding.popRecyclerView.setAdapter(bottomAdapter);
    }

    private void hideBottomList() {
        // The animator is built once, so the slide distance is the panel height measured at the
        // first hide; later height changes do not affect it.
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(binding.popRecyclerView, View.TRANSLATION_Y, 0,
                    binding.popRecyclerView.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The container is hidden only after the slide ends, so the panel stays
                    // visible while it moves out.
                    binding.relativeLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {

                }
            });
        }
        hideAnimator.start();
    }

    private void showBottomList() {
        if (showAnimator == null) {
            // The panel starts 800 px below its resting place and slides to 0, a fixed distance
            // independent of the panel height.
            showAnimator = ObjectAnimator.ofFloat(binding.popRecyclerView, View.TRANSLATION_Y, 800, 0);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility is restored when the animation starts, so the slide-in can be
                    // seen.
                    binding.relativeLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
        showAnimator.start();
    }

    private void addDetailFragment() {
        if (detailFragment == null) {
            detailFragment = new NewOrderDetailFragment();
            Bundle bundle = new Bundle();
            // The detail fragment receives the first order's work id as its work_id argument.
            bundle.putString("work_id", installOrders.get(0).getWork_id());
            detailFragment.setArguments(bundle);
            // getFragmentManager returns the manager this fragment is attached to, so the detail
            // fragment is added beside it into fl_content, not as a child.
            getFragmentManager().beginTransaction()
                                .add(R.id.fl_content, detailFragment)
                                .commit();
        }
    }

    /**
     * 懒加载
     */
    @Override
    public void reloadIfError() {
        super.reloadIfError();
        Logger.debug("MainFragment", "lazyLoad");
        // viewModel is null until createContentView runs; the resume path below allows for that.
        if (viewModel != null) {
            viewModel.loadInstallOrders();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean bean) {
        if (bean == null) {
            return;
        }
        // Completing a service reloads orders after 2 seconds, posted through the handler rather
        // than run directly.
        if (bean.getTag().equals("action_complete_servicve")) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadIfError();
                }
            }, 2000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits event delivery to the resumed
        // fragment. The check avoids a second registration, which EventBus rejects.
        if (!EventBus.getDefault()
                     .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }
        Logger.debug("MainFragment", "onResume");
        // If the view model does not exist yet, one retry is scheduled after 500 ms, and
        // reloadIfError checks viewModel again at that point.
        if (viewModel != null) {
            reloadIfError();
        } else {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadIfError();
                }
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault()
                    .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }
    }

    private GestureDetector gestureDetector;

    /**
     * 宫格数据加载完成
     */
    private void onTabsLoaded() {
        Logger.debug("MainFragment", "tabs loaded");
    }

    /**
     * 底部宫格面板打开
     */
    private void onPanelShown() {
        Logger.debug("MainFragment", "panel shown");
    }
}
