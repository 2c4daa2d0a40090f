/*
 * Lets the user pick repair parts for one order item and returns the chosen list to the caller.
 * start() passes in the parts already chosen, and loadFixParts() posts the order, goods and item
 * ids to fetch parts grouped by category. bindPartList() then flattens those groups into header
 * and part rows, swapping in the caller's own beans for parts that are already chosen. It hands
 * that list to a filterable RecyclerView adapter and a cart view. The adapter, the add-part dialog
 * and the cart callbacks all edit selectedParts, and each add plays a dot flying to the cart.
 * Confirming returns the list with result code 4098; leaving with changes first asks for
 * confirmation.
 */
package com.ralrarex.parttime.ui.order.add_project.repair;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.RepairPartAdapter;
import com.ralrarex.parttime.bean.AccessoriesInfoBean;
import com.ralrarex.parttime.bean.FixPartListBean;
import com.ralrarex.parttime.dialog.AddPartDialog;
import com.ralrarex.parttime.view.ShoppingCartView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 维修配件页面
 */
public class AddFixPartActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {

    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.et_search_part)
    EditText mEtSearchPart;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_no_part)
    TextView mTvNoPart;
    @BindView(R.id.ll_no_part)
    LinearLayout mLlNoPart;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.tv_add_repart_part)
    TextView mTvAddRepartPart;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.tv_repair_type_name)
    TextView mTvRepairTypeName;
    @BindView(R.id.tv_search_hint)
    TextView mTvSearchHint;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;

    private RepairPartAdapter partAdapter;
    /**
     * Stays null until a response with status 200 arrives; hasUnsavedChanges() treats null as
     * nothing to lose.
     */
    private FixPartListBean.DataEntity fixPartData;
    private String itemId;
    /**
     * Holds the caller's bean objects. The cart callbacks and the add-part dialog change it in
     * place, and onConfirm returns it.
     */
    private List<AccessoriesInfoBean> selectedParts;
    private List<FixPartListBean.DataEntity.ListEntity> partCategories;
    private String goodsNo;
    /**
     * The last checked list the adapter reported; it is pushed straight into the cart view.
     */
    private List<AccessoriesInfoBean> pendingParts;
    @BindView(R.id.shoppingview)
    ShoppingCartView mShoppingview;
    private String orderId;
    /**
     * A flat list that both the adapter and the add-part dialog read. Each non-empty category adds
     * a header bean built from its level name, followed by its parts.
     */
    private List<AccessoriesInfoBean> dialogParts;
    /**
     * A copy of the list made on entry, used only for change detection. ArrayList.addAll copies
     * references, so it shares the bean objects with selectedParts.
     */
    private List<AccessoriesInfoBean> originalParts = new ArrayList<>();
    /**
     * The total num of the parts on entry, cached as an int so that later setNum calls on the
     * shared beans cannot change it. For example, parts with num 2 and 3 give 5.
     */
    private int originalNumber;

    /**
     * The list is cast to Serializable and wrapped in a nested bundle under "fix_part", so the
     * caller must pass a serializable List implementation. The caller starts this page with
     * request code 4097 and reads result code 4098 with the "data" extra.
     */
    public static void start(Activity activity, String orderId, String goodsId, String itemId, List<AccessoriesInfoBean> fixPartResults) {
        Intent intent = new Intent(activity, AddFixPartActivity.class);
        intent.putExtra("order_id",orderId);
        intent.putExtra("goods_no",goodsId);
        intent.putExtra("item_id",itemId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("fix_part", (Serializable) fixPartResults);
        intent.putExtra("bundle",bundle);
        activity.startActivityForResult(intent, 4097);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_repir_accessories_cost);
        // Binding must come first, because initData() uses the bound views.
        ButterKnife.bind(this);
        initData();
        // Runs after initData(), so partAdapter exists before the response calls bindPartList().
        loadFixParts();
    }

    private void initData() {
        //初始化数据
        Intent intent = getIntent();
        goodsNo = intent.getStringExtra("goods_no");
        itemId = intent.getStringExtra("item_id");
        orderId = intent.getStringExtra("order_id");
        Bundle bundle = intent.getBundleExtra("bundle");
        selectedParts = (List<AccessoriesInfoBean>) bundle.getSerializable("fix_part");
        // With no incoming parts, originalParts stays empty and originalNumber stays 0.
        if (selectedParts == null)
            selectedParts = new ArrayList<>();
        else {
            originalParts.addAll(selectedParts);
            for (AccessoriesInfoBean part : originalParts)
                originalNumber += part.getNum();
        }
        mTvActivityTitle.setText(R.string.text_select_part);
        mIvLeftTitleButton.setOnClickListener(this);
        mTvAddRepartPart.setOnClickListener(this);
        mTvSearchHint.setVisibility(View.VISIBLE);
        mEtSearchPart.setOnFocusChangeListener(this);
        mEtSearchPart.addTextChangedListener(this);
        // Gives focus to the root so the search field starts unfocused, which keeps the search
        // hint and keyboard out of the way until the user taps it.
        mRlRoot.setFocusable(true);
        mRlRoot.setFocusableInTouchMode(true);
        mRlRoot.requestFocus();
        // Touches on the list or the background hide the keyboard. onTouch returns false, so
        // scrolling and clicks still happen.
        mRecyclerView.setOnTouchListener(this);
        mRlRoot.setOnTouchListener(this);
        mShoppingview.setOnViewListener(new ShoppingCartView.OnCartListener() {
            @Override
            public void onTouched() {
                hideKeyboard();
            }

            @Override
            public void onCartChanged(AccessoriesInfoBean entity, boolean add) {
                if (add) {
                    //刷新RecyclerView
                    if (partAdapter != null)
                        partAdapter.notifyDataSetChanged();
                    //如果是清空
                    if (entity == null) {
                        selectedParts.clear();
                    }
                } else {
                    //按配件名称同步已选配件的数量
                    for (int i = 0; i < selectedParts.size(); i++) {
                        AccessoriesInfoBean infoBean = selectedParts.get(i);
                        // Matching is by name, not id, and only the first bean with that name is
                        // updated.
                        if (infoBean.getAccessories_name().equals(entity.getAccessories_name())) {
                            //找到并且数量为0则移除
                            if (entity.getNum() == 0) {
                                selectedParts.remove(infoBean);
                            }else {
                                //数量不为0更新数量
                                infoBean.setNum(entity.getNum());
                            }
                            // Stopping here keeps the index loop from running on after a removal
                            // has shifted the list.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onConfirm() {
                //返回所选配件
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) selectedParts);
                setResult(4098, intent);
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        partAdapter = new RepairPartAdapter(mRecyclerView, this);
        partAdapter.setListener(new RepairPartAdapter.FilterCallback() {
            @Override
            public void onFilterEmpty() {//搜索不到配件
                showEmptyState();
            }

            @Override
            public void onFilterRestored() {//搜索还原状态
                showPartList();
            }

            @Override
            public void onNumbersChanged(int[] location) {
                ImageView flyImage = createFlyImage();
                animateToCart(flyImage, location);
            }

            @Override
            public void onCheckedChanged(List<AccessoriesInfoBean> checkedList) {
                // This only feeds the cart view. selectedParts is not replaced here.
                pendingParts = checkedList;
                mShoppingview.setData(pendingParts);
            }
        });
        mRecyclerView.setAdapter(partAdapter);
        // Keeps the category label above the list in step with the first visible row while
        // scrolling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //改变顶部显示分类
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // No rows are laid out yet (NO_POSITION), so there is nothing to label.
                    if (firstVisibleItemPosition < 0)
                        return;
                    // Indexes the adapter's current list, which may be the filtered one, so the
                    // position matches what is on screen.
                    AccessoriesInfoBean itemBean = partAdapter.getAccessoriesList().get(firstVisibleItemPosition);
                    String level_name = itemBean.getLevel_name();
                    // Rows without a level name fall back to their accessories name.
                    if (TextUtils.isEmpty(level_name))
                        level_name = itemBean.getAccessories_name();
                    setRepairTypeName(level_name);
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Called on every scroll event, so the text is only set when it differs.
     */
    public void setRepairTypeName(String str){
        if(!mTvRepairTypeName.getText().equals(str))
            mTvRepairTypeName.setText(str);
    }

    /**
     * 显示空状态
     */
    private void showEmptyState() {
        mRecyclerView.setVisibility(View.GONE);
        mTvRepairTypeName.setVisibility(View.GONE);
        mLlNoPart.setVisibility(View.VISIBLE);
    }

    /**
     * 显示配件列表
     */
    private void showPartList() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mTvRepairTypeName.setVisibility(View.VISIBLE);
        mLlNoPart.setVisibility(View.GONE);
    }

    /**
     * 加载报修配件数据
     */
    private void loadFixParts() {
        // onAfter closes this dialog whatever the outcome, success or error.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("goods_no", goodsNo);
        params.put("item_id", itemId);
        params.put("order_id", orderId);
        Logger.log("params", "item_id:" + itemId + "----goods_no：" + goodsNo);
        PostRequestBuilder postRequest = OkHttpUtils.getHeadBuilder().url("https://api.service.example/v4/work-extra/get-accessories-list");
        postRequest.params(params).build().execute(new JsonCallback<FixPartListBean>() {
            @Override
            public void onAfter(int i) {
                super.onAfter(i);
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                mLlLoadError.setVisibility(View.VISIBLE);
                mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLlLoadError.setVisibility(View.GONE);
                        loadFixParts();
                    }
                });
            }

            @Override
            public void onResponse(FixPartListBean fixPartListBean, int i) {
                // Only status 200 fills the list and reveals the background and cart. Other
                // statuses show the server message, or a generic error text when it is empty.
                if (fixPartListBean.getStatus() == 200) {
                    fixPartData = fixPartListBean.getData();
                    bindPartList();
                    mLlBg.setVisibility(View.VISIBLE);
                    mShoppingview.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(fixPartListBean.getMessage()))
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(ContextHolder.getContext(), fixPartListBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //绑定配件列表
    private void bindPartList() {
        // When is_jd is 1, both ways to add a custom part are hidden. Otherwise the text button
        // and the title icon both open the add-part dialog.
        if (fixPartData.getIs_jd()==1) {
            //是京东订单
            mIvRightTitleButton.setVisibility(View.GONE);
            mTvAddRepartPart.setVisibility(View.GONE);
        } else {
            //不是京东订单
            mIvRightTitleButton.setVisibility(View.GONE);
            mTvAddRepartPart.setVisibility(View.VISIBLE);
            mTvAddRepartPart.setOnClickListener(this);
            mIvRightTitleButton.setVisibility(View.VISIBLE);
            mIvRightTitleButton.setPadding(0, 0, ContextHolder.dpToPx(12), 0);
            mIvRightTitleButton.setImageResource(R.drawable.icon_add_part);
            mIvRightTitleButton.setOnClickListener(this);
        }
        // Clearing instead of replacing means a reload after a retry does not duplicate rows, and
        // anyone holding this list sees the new rows.
        if (dialogParts == null) {
            dialogParts = new ArrayList<>();
        } else
            dialogParts.clear();
        partCategories = fixPartData.getList();
        for (int i = 0; i < partCategories.size(); i++) {
            FixPartListBean.DataEntity.ListEntity listEntity = partCategories.get(i);
            // Null or empty categories add no header row.
            if (listEntity != null && listEntity.getAccessories_list().size() > 0) {
                dialogParts.add(new AccessoriesInfoBean(listEntity.getLevel_name()));
                List<AccessoriesInfoBean> infoEntities = listEntity.getAccessories_list();
                for (int j = 0; j < infoEntities.size(); j++) {
                    AccessoriesInfoBean infoEntity = infoEntities.get(j);
                    // Each part remembers its category, which the scroll label reads later.
                    infoEntity.setLevel_name(listEntity.getLevel_name());
                    // If a selected bean has the same non-empty id, it replaces the server bean in
                    // the row, so the list and the cart edit the same object. With several
                    // matches, the last one wins. For example, category Screen with parts A and B,
                    // where A is already chosen, gives rows Screen, A(selected bean), B.
                    for (int k = 0; k < selectedParts.size(); k++) {
                        AccessoriesInfoBean infoBean = selectedParts.get(k);
                        String id = infoEntity.getAccessories_id();
                        if (!TextUtils.isEmpty(id) && id.equals(infoBean.getAccessories_id())) {
                            infoEntity = infoBean;
                        }
                    }
                    dialogParts.add(infoEntity);
                }
            }
        }
        if (dialogParts.size() > 0) {
            mLlNoPart.setVisibility(View.GONE);
            partAdapter.setData(dialogParts, selectedParts, partCategories);
        } else
            showEmptyState();
        // The first row is always a category header, so the label starts on the first category.
        if (dialogParts.size() > 0)
            mTvRepairTypeName.setText(dialogParts.get(0).getAccessories_name());
        mShoppingview.setData(selectedParts);
    }

    @Override
    public void onClick(View v) {
        // Clicks that isValidClick rejects are ignored.
        if (!isValidClick(v))
            return;
        switch (v.getId()) {
            case R.id.tv_add_repart_part:
            case R.id.iv_right_title_button:
                //弹出添加配件弹框
                showAddPartDialog();
                break;
            case R.id.iv_left_title_button:
                checkAndExit();
                break;
        }
    }

    private void showAddPartDialog() {
        AddPartDialog addPartDialog = new AddPartDialog(this);
        // The dialog gets the same flat list the adapter shows.
        addPartDialog.setAccessoriesList(dialogParts);
        addPartDialog.show();
        addPartDialog.setListener(new AddPartDialog.OnPartAddedListener() {
            @Override
            public void onPartAdded(AccessoriesInfoBean part, int[] location, boolean hasChanged) {
                List<AccessoriesInfoBean> cartList = mShoppingview.getData();
                // If the part was already in the cart and its count changed, only the rows are
                // redrawn. Otherwise the part is appended as a new selection.
                if (hasChanged && cartList.contains(part)) {
                    partAdapter.notifyDataSetChanged();
                } else {
                    selectedParts.add(part);
                }
                // Pushes the cart's own list back into it so it recomputes its display.
                mShoppingview.setData(cartList);
                animateToCart(createFlyImage(), location);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.log("focus", "" + hasFocus);
        // The hint overlays the field. It hides while the field has focus and comes back on blur
        // only if the field is empty.
        if (hasFocus) {
            mTvSearchHint.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(mEtSearchPart.getText()))
                mTvSearchHint.setVisibility(View.VISIBLE);
            else
                mTvSearchHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-empty query goes through the adapter's filter, which reports an empty or restored
        // result through the FilterCallback. An empty query rebuilds the full list directly.
        if (s.length() > 0) {
            partAdapter.getFilter().filter(s);
        } else {
            showPartList();
            partAdapter.setData(dialogParts, selectedParts, partCategories);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.log("text", s.toString());
    }

    @Override
    public void finish() {
        //隐藏输入法
        if (mEtSearchPart.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(mRlRoot.getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event for the list and the root to handle as usual.
        hideKeyboard();
        return false;
    }

    public void hideKeyboard() {
        //点击了屏幕的空白位置
        //隐藏输入法
        if (mEtSearchPart.hasFocus()) {
            // Moving focus to the root blurs the search field. That triggers onFocusChange, which
            // decides whether the hint comes back, before the keyboard is closed.
            mRlRoot.setFocusable(true);
            mRlRoot.setFocusableInTouchMode(true);
            mRlRoot.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(mRlRoot.getWindowToken(), 0);
        }
    }

    /**
     * Builds the flight for the path below ICE_CREAM_SANDWICH. X moves linearly and Y accelerates,
     * which bends the path into an arc; the offsets are relative to the start. For example, a
     * start of (100, 300) and a cart at (40, 900) move X by -60 and Y by +600 over 500 ms while
     * alpha fades from 1 to 0.5.
     */
    private Animation createFlyAnimation(int fromX, int fromY) {
        //最终停止的坐标
        int[] targetLocation = mShoppingview.getLocationInWindow();
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, targetLocation[0] - fromX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, targetLocation[1] - fromY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
        animationSet.addAnimation(translateAnimationX);
        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        return animationSet;
    }

    /**
     * Converts a window position into the container's coordinates for Y only, by subtracting the
     * container's top. For example, y 500 with the container at 80 gives 420. X is used unchanged.
     */
    private void positionViewAt(ViewGroup container, View view, int[] location) {
        int x = location[0];
        int y = location[1];
        int[] containerLocation = new int[2];
        container.getLocationInWindow(containerLocation);
        view.setX(x);
        view.setY(y - containerLocation[1]);
    }

    /**
     * Places the view at the start point, then flies it to the cart's window position in 500 ms.
     */
    private void animateToCart(final View view, int[] imagePosition) {
        positionViewAt(mRlRoot, view, imagePosition);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AnimatorSet animatorSet = new AnimatorSet();
            int[] location = mShoppingview.getLocationInWindow();
            // From ICE_CREAM_SANDWICH on, property animators move translation from the start
            // position to the cart. Y starts 20dp higher, and the alpha fades fully to 0.
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, imagePosition[0], location[0]);
            xAnim.setInterpolator(new LinearInterpolator());
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, imagePosition[1] - ContextHolder.dpToPx(20), location[1]);
            yAnim.setInterpolator(new LinearInterpolator());
            // This later interpolator is the one that takes effect, so Y accelerates while X stays
            // linear.
            yAnim.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
            animatorSet.setDuration(500);
            animatorSet.playTogether(xAnim, yAnim, alphaAnim);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (view.getVisibility() == View.GONE)
                        view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    view.setVisibility(View.GONE);
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // removeOnGlobalLayoutListener exists only from JELLY_BEAN; older
                            // versions use the older method name.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            mRlRoot.removeView(view);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        } else {
            // The older path uses a view Animation, which leaves the view's real position
            // unchanged. The view is removed in the same way once the animation ends.
            Animation translateAnimation = createFlyAnimation(imagePosition[0], imagePosition[1]);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (view.getVisibility() == View.GONE)
                        view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            mRlRoot.removeView(view);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * The dot must be in mRlRoot before animateToCart positions it there. The end callback removes
     * it again.
     */
    public ImageView createFlyImage() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.shape_tv_red);
        mRlRoot.addView(imageView);
        return imageView;
    }

    /**
     * Returns true when the parts differ from the entry snapshot. A different count, or any
     * original missing by equals, counts as a change. Otherwise the summed num is compared with
     * the cached total; for example, an entry total of 5 with one part raised from 2 to 3 gives 6,
     * which counts as a change.
     */
    public boolean hasUnsavedChanges(){
        if (fixPartData==null)
            return false;
        else {
            if(originalParts.size()==selectedParts.size()&&
                    selectedParts.containsAll(originalParts)){
                int newNumber=0, oldNumber =originalNumber;
                for (int i=0;i<selectedParts.size();i++)
                    newNumber+=selectedParts.get(i).getNum();
                return newNumber!=oldNumber;
            }
            return true;
        }
    }

    /**
     * When changes exist, only a which value of 1 from the confirm dialog closes the page; any
     * other value leaves it open.
     */
    public void checkAndExit() {
        if (hasUnsavedChanges()) {
            showConfirmDialog("放弃编辑提示", "你所选的配件有更改,需要重新提交后才能生效\n确认要放弃吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1)
                        finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key only closes the page through the same check as the
        // title back button.
        checkAndExit();
    }
}
