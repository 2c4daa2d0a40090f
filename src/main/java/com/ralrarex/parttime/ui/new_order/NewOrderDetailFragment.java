/*
 * Renders one work order through data binding against OrderDetailViewModel. createContentView
 * wires the binding and view model, styles the static views, reads the work id from the fragment
 * arguments, fires the first detail request and then registers observers. orderDetail updates the
 * status-dependent views and the service-count text, while the view model's visibility flag
 * switches between an error view with retry and the content. Pull-to-refresh and setWorkId both
 * reload the detail for workId2, the id every request uses.
 */
package com.ralrarex.parttime.ui.new_order;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.binding.BaseOrderDetailBinding;
import com.ralrarex.parttime.fragment.InstallDetailFragment;
import com.ralrarex.parttime.utils.DrawableUtils;

public class NewOrderDetailFragment extends InstallDetailFragment {

    private OrderDetailViewModel viewModel;
    private BaseOrderDetailBinding binding;
    private String workId2;

    @Override
    public View createContentView() {
        // Inflated without a parent, so the root's layout params come from whatever container adds
        // the returned view.
        final View root = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_new_order_detail, null, false);

        binding = (BaseOrderDetailBinding) DataBindingUtil.bind(root);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so a view recreated
        // for the same fragment gets the same instance, with its cached location and dialog.
        viewModel = ViewModelProviders.of(this).get(OrderDetailViewModel.class);

        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setFragment(this);

        // Must run before any action the layout triggers, since the view model launches screens
        // and dialogs from this activity.
        viewModel.setActivity(getActivity());

        // initRefreshLayout sets workId2 from the arguments, so it must run before the first
        // loadOrderDetail call below. The observers are registered afterwards; LiveData still
        // hands the latest value to an observer once it becomes active.
        initArguments();
        initRefreshLayout();
        viewModel.loadOrderDetail(workId2);

        loadDetail();

        return root;
    }

    private void initArguments() {
        GradientDrawable divideBgDrawable = new GradientDrawable();
        divideBgDrawable.setColor(ContextHolder.getColor(R.color.yellow_fbd82e));
        divideBgDrawable = DrawableUtils.roundCorners(divideBgDrawable, 0, 0, ContextHolder.dp2px(5), ContextHolder.dp2px(5));
        binding.headerBar.setBackground(divideBgDrawable);

        // one outlined drawable shared by both views
        GradientDrawable packageTypeDrawable = new GradientDrawable();
        packageTypeDrawable.setStroke(1, ContextHolder.getColor(R.color.yellow_ffb900));
        packageTypeDrawable.setCornerRadius(ContextHolder.dp2px(16));
        binding.outlineButtonPrimary.setBackground(packageTypeDrawable);
        binding.outlineButtonSecondary.setBackground(packageTypeDrawable);

        // A top-to-bottom two-color gradient with 16dp corners, shared by both gradient buttons in
        // the same way as the outline drawable above.
        GradientDrawable birdDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFAD930, 0xFFFFB900});
        birdDrawable.setCornerRadius(ContextHolder.dp2px(16));
        binding.gradientButtonPrimary.setBackground(birdDrawable);
        binding.gradientButtonSecondary.setBackground(birdDrawable);

        // Refresh re-requests the same work id, and the orderDetail observer ends the animation
        // with finishRefresh. Load-more is left empty on this screen.
        binding.refreshLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                if (viewModel != null) {
                    binding.refreshLayout.startRefresh();
                    viewModel.loadOrderDetail(workId2);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
            }
        });

        // Master role 3 hides the role-limited views with INVISIBLE rather than GONE, so they keep
        // their space and the surrounding constraints do not shift.
        if (AppPreferences.getInstance().getMasterRole() == 3) {
            binding.roleLimitedLayout.setVisibility(View.INVISIBLE);
            binding.roleLimitedView.setVisibility(View.INVISIBLE);
        } else {
            binding.roleLimitedLayout.setVisibility(View.VISIBLE);
            binding.roleLimitedView.setVisibility(View.VISIBLE);
        }
    }

    private void initRefreshLayout() {
        // Requires arguments with a "work_id" entry; getArguments() returns null for a fragment
        // created without any.
        Bundle bundle = getArguments();
        workId2 = bundle.getString("work_id");
    }

    private void loadDetail() {
        // Every successful load ends the refresh animation, then redraws the status views and
        // service info from the new order.
        viewModel.orderDetail.observe(this, new Observer<InstallOrderBean>() {
            @Override
            public void onChanged(InstallOrderBean installOrderBean) {
                binding.refreshLayout.finishRefresh();
                updateStatusViews(installOrderBean);
                showServiceInfo(installOrderBean);
            }
        });
        // The flag is true after a failed request and false after any response. Retry from the
        // error view reloads the same work id.
        viewModel.visibility.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visibility) {
                if (visibility) {
                    binding.loadingLayout.showError(new LoadingLayout.OnRetryListener() {
                        @Override
                        public void onRetry(View retryView) {
                            viewModel.loadOrderDetail(workId2);
                        }
                    });
                } else {
                    binding.loadingLayout.showContent();
                }
            }
        });
    }

    /**
     * Builds the remaining-count text with only the number colored red. For example, a count of 12
     * gives "剩余可使用次数12次" and end = 10; the prefix is 7 characters, so the span [7, 9) covers "12"
     * and leaves the trailing character plain. The second line is appended after end is taken, so
     * it stays outside the span. Without service info, the text view is left unchanged.
     */
    private void showServiceInfo(InstallOrderBean bean) {
        InstallOrderBean.ServiceInfoEntity serviceInfo = bean.getService_info();

        if (serviceInfo != null) {
            String msg = "剩余可使用次数" + serviceInfo.getSurplus_count() + "次";
            int end = msg.length();
            msg += "\r\n（可引导复购包年）";

            SpannableString spannableString = new SpannableString(msg);
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextHolder.getColor(R.color.red)),
                    7, end - 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            binding.tvSurplusCount.setText(spannableString);
        }
    }

    /**
     * Each call first shows the order card and hides four optional layouts, so nothing from a
     * previous status remains; the switch then turns on what the status needs. Statuses 5 and 202
     * show the secondary gradient button with the contact and bottom bars. Statuses 401, 402 and
     * 500 hide the card and both bars, and 3 and 302 show the primary button and a status tip. Any
     * other status hides both gradient buttons and shows the bars.
     */
    private void updateStatusViews(InstallOrderBean bean) {
        final int margin = ContextHolder.dp2px(10);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);

        binding.orderCardLayout.setVisibility(View.VISIBLE);

        binding.masterPriceLayout.setVisibility(View.GONE);
        binding.verifyTimeLayout.setVisibility(View.GONE);
        binding.finishInfoLayout.setVisibility(View.GONE);
        binding.statusTipLayout.setVisibility(View.GONE);

        int statusCode = bean.getWork_status();
        switch (statusCode) {
            case 5:
            case 202:
                binding.gradientButtonSecondary.setVisibility(View.VISIBLE);
                binding.gradientButtonPrimary.setVisibility(View.GONE);

                binding.contactLayout.setVisibility(View.VISIBLE);
                binding.bottomActionLayout.setVisibility(View.VISIBLE);

                break;
            case 401:
            case 402:
            case 500:
                binding.orderCardLayout.setVisibility(View.GONE);

                binding.contactLayout.setVisibility(View.GONE);
                binding.bottomActionLayout.setVisibility(View.GONE);


                // Of 401, 402 and 500, only 401 and 402 show the finish details; the verify-time
                // row is hidden when the server sends "0" for it. A master type of 2 adds the
                // formatted master price in all three statuses.
                if (bean.getWork_status() != 500) {
                    binding.finishDetailLayout.setVisibility(View.VISIBLE);

                    if ("0".equals(bean.getFinish_verify_time())) {
                        binding.verifyTimeLayout.setVisibility(View.GONE);
                    } else {
                        binding.verifyTimeLayout.setVisibility(View.VISIBLE);
                    }

                    binding.finishInfoLayout.setVisibility(View.VISIBLE);
                }

                if (bean.getMaster_type() == 2) {
                    binding.masterPriceLayout.setVisibility(View.VISIBLE);
                    String priceText = String.format(
                            ContextHolder.getString(R.string.text_format_price), bean.getMaster_price());
                    binding.tvMasterPrice.setText(priceText);
                }
                break;
            case 3:
            case 302:
                binding.gradientButtonSecondary.setVisibility(View.GONE);
                binding.gradientButtonPrimary.setVisibility(View.VISIBLE);

                binding.contactLayout.setVisibility(View.GONE);
                binding.bottomActionLayout.setVisibility(View.GONE);

                // Replaces the card's layout params with new ones: full width minus 10dp on each
                // side, a fixed 77dp height, and the bottom pinned to the parent. Constraints from
                // the layout file are not carried over to the new params.
                lp.leftMargin = margin;
                lp.rightMargin = margin;
                lp.height = ContextHolder.dp2px(77);
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

                binding.orderCardLayout.setLayoutParams(lp);
                binding.orderCardLayout.setBackgroundResource(R.drawable.shahe_white_5);

                binding.statusTipLayout.setVisibility(View.VISIBLE);
                break;
            default:
                binding.gradientButtonSecondary.setVisibility(View.GONE);
                binding.gradientButtonPrimary.setVisibility(View.GONE);

                binding.contactLayout.setVisibility(View.VISIBLE);
                binding.bottomActionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before createContentView has run, viewModel is null, so only the id is stored. Afterwards,
     * the call starts the refresh indicator and reloads with the new id.
     */
    @Override
    public void setWorkId(String workId) {
        this.workId2 = workId;
        if (viewModel != null) {
            binding.refreshLayout.startRefresh();
            viewModel.loadOrderDetail(workId2);
        }
    }
}
