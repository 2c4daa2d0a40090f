/*
 * Lets the user pick repair parts for an order from a searchable list grouped into small, middle
 * and big repair tiers, with a cart view kept in step. onCreate binds views, wires listeners in
 * initViews, then starts loadRepairParts; a successful response goes to bindRepairData, which
 * builds the tier lists, allParts and displayParts and hands them to the adapter and the
 * ShoppingCartView. The adapter, the cart view and the add-part dialog report changes back through
 * listener callbacks that update displayParts and selectedParts, and each add fires a small image
 * flying to the cart. Leaving through the back key or the left title button runs confirmExit,
 * which compares the cart with the loaded cart list and asks before discarding edits.
 */
package com.ralrarex.parttime;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.adapter.RepairPartAdapter;
import com.ralrarex.parttime.bean.RepairPartListBean;
import com.ralrarex.parttime.bean.RepairPartsBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.dialog.AddPartDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.parttime.view.ShoppingCartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, focus, touch and text listener, so one handler serves every view
 * registered with this and onClick dispatches on view id.
 */
public class NewSelectRepairAccessoriesCostActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {
    /**
     * These fields are assigned by the generated binder when ButterKnife.bind runs in onCreate,
     * which is why they carry no private modifier.
     */
    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind(R.id.buttom_line)
    TextView mButtomLine;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.tv_search_hint)
    TextView mTvSearchHint;
    @Bind(R.id.et_search_part)
    EditText mEtSearchPart;
    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @Bind(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_bg)
    LinearLayout mLlBg;
    @Bind(R.id.rl_root)
    RelativeLayout mRlRoot;
    @Bind(R.id.tv_add_repart_part)
    TextView mTvAddRepartPart;
    @Bind(R.id.tv_no_part)
    TextView mTvNoPart;
    @Bind(R.id.shoppingview)
    ShoppingCartView mShoppingview;
    @Bind(R.id.tv_repair_type_name)
    TextView mTvRepairTypeName;
    @Bind(R.id.ll_no_part)
    LinearLayout mLlNoPart;

    /**
     * Both come from the launching intent and are sent with the parts request and to the cart
     * view's init.
     */
    private String orderId, goodsId;
    private RepairPartAdapter adapter;
    /**
     * List currently shown in the cart view; onDataChanged replaces it with the list the adapter
     * reports, so after that it is the adapter's list rather than the one built in bindRepairData.
     */
    private List<RepairPartsBean> displayParts;
    /**
     * Cart entries whose is_sel is 0, plus parts added through the dialog; rebuilt on every
     * bindRepairData and kept in step with cart decrements in onCartChanged.
     */
    private List<RepairPartsBean> selectedParts;
    /**
     * Every part of all three tiers in the order small, middle, big; cleared and refilled on each
     * load so a retry does not duplicate entries, and handed to the add-part dialog.
     */
    private List<RepairPartsBean> allParts;
    private List<RepairPartsBean> smallParts;
    private List<RepairPartsBean> middleParts;
    private List<RepairPartsBean> bigParts;
    /**
     * Stays null until the first response with status 200; hasCartChanges returns false while it
     * is null.
     */
    private RepairPartListBean.DataEntity repairData;
    /**
     * Sum of num over the loaded cart list, e.g. entries with num 2 and 3 give 5; hasCartChanges
     * uses it as the baseline quantity.
     */
    private int originCartCount;

    /**
     * Starts the screen with request code 4097; onConfirm later sets result 4098, which the caller
     * receives in its activity result.
     */
    public static void start(Activity context, String orderId, int index, String goodsId) {
        Intent intent = new Intent(context, NewSelectRepairAccessoriesCostActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("index", index);
        context.startActivityForResult(intent, 4097);
    }

    /**
     * Read from the intent with a default of -1 when absent, and sent as a string in the request
     * parameters.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_repir_accessories_cost);
        // Binding must follow setContentView so the views exist, and must precede initViews, which
        // uses the fields; loadRepairParts runs last so its response finds the adapter already
        // set.
        ButterKnife.bind(this);
        initViews();
        loadRepairParts();
    }

    private void initViews() {
        Intent intent = getIntent();
        // The extras are read before the cart view is initialised below, since that call needs
        // orderId, index and goodsId.
        goodsId = intent.getStringExtra("goods_id");
        orderId = intent.getStringExtra("order_id");
        index = intent.getIntExtra("index", -1);
        mTvActivityTitle.setText(R.string.text_select_part);
        mIvLeftTitleButton.setOnClickListener(this);

        mTvAddRepartPart.setOnClickListener(this);

        mTvSearchHint.setVisibility(View.VISIBLE);
        mEtSearchPart.setOnFocusChangeListener(this);
        mEtSearchPart.addTextChangedListener(this);
        // The root takes focus so the search field does not start focused, which keeps the
        // keyboard closed and the search hint visible on entry.
        mRlRoot.setFocusable(true);
        mRlRoot.setFocusableInTouchMode(true);
        mRlRoot.requestFocus();

        // Touching the list or the root hides the keyboard; onTouch returns false, so the touch
        // still scrolls the list.
        mRecyclerView.setOnTouchListener(this);
        mRlRoot.setOnTouchListener(this);
        mShoppingview.init(orderId, index, this, goodsId);
        mShoppingview.setOnViewListener(new ShoppingCartView.OnViewListener() {
            @Override
            public void onCartTouched() {
                hideKeyboard();
            }

            @Override
            public void onCartChanged(RepairPartsBean part, boolean isAddOperate) {
                // On a removal, the first selected part with the same name is found; a reported
                // num of 0 drops it, otherwise its num is copied, e.g. a decrement from 2 reports
                // 1 and the selected entry becomes 1. The break right after the remove keeps the
                // loop from running on past the changed index.
                if (!isAddOperate) {
                    for (int i = 0; i < selectedParts.size(); i++) {
                        RepairPartsBean temp = selectedParts.get(i);
                        if (temp.getName().equals(part.getName())) {
                            if (part.getNum() == 0) {
                                selectedParts.remove(temp);
                            } else {
                                temp.setNum(part.getNum());
                            }
                            break;
                        }
                    }
                } else {
                    // On an add, the list is refreshed so its counts match the cart; a null part
                    // is treated as the whole cart being cleared, so selectedParts is emptied too.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    if (part == null) {
                        selectedParts.clear();
                    }
                }
            }

            @Override
            public void onConfirm() {
                // The result is set before finish so the launching activity receives 4098.
                setResult(4098);
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RepairPartAdapter(mRecyclerView);
        adapter.setOnAdapterListener(new RepairPartAdapter.OnAdapterListener() {
            @Override
            public void onEmpty() {
                showNoParts();
            }

            @Override
            public void onNotEmpty() {
                showParts();
            }

            @Override
            public void onAddToCart(int[] location) {
                flyToCart(createFlyImage(), location);
            }

            @Override
            public void onDataChanged(List<RepairPartsBean> parts) {
                // Whatever list the adapter reports becomes both displayParts and the cart view's
                // data.
                displayParts = parts;
                mShoppingview.setData(displayParts);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Takes the topmost visible item and checks its fix_type against the tier ids
                    // in the order small, middle, big, e.g. a fix_type equal to the middle tier's
                    // id shows the middle tier's name; a part matching no tier shows its own name
                    // instead.
                    int p = linearLayoutManager.findFirstVisibleItemPosition();

                    // show the repair type of the topmost visible part
                    List<RepairPartsBean> data = adapter.getData();
                    if (data.get(p).getFix_type() == repairData.getSmall().getId()) {
                        setRepairTypeName(repairData.getSmall().getName());
                    } else if (data.get(p).getFix_type() == repairData.getMiddle().getId()) {
                        setRepairTypeName(repairData.getMiddle().getName());
                    } else if (data.get(p).getFix_type() == repairData.getBig().getId()) {
                        setRepairTypeName(repairData.getBig().getName());
                    } else {
                        setRepairTypeName(data.get(p).getName());
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Writes the label only when its text differs, so repeated scroll callbacks within one tier do
     * not reset it.
     */
    public void setRepairTypeName(String name) {
        if (!mTvRepairTypeName.getText().equals(name)) {
            mTvRepairTypeName.setText(name);
        }
    }

    /**
     * Swaps the list and its tier label for the no-parts panel; showParts below does the reverse.
     */
    private void showNoParts() {
        mRecyclerView.setVisibility(View.GONE);
        mTvRepairTypeName.setVisibility(View.GONE);
        mLlNoPart.setVisibility(View.VISIBLE);
    }

    private void showParts() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mTvRepairTypeName.setVisibility(View.VISIBLE);
        mLlNoPart.setVisibility(View.GONE);
    }

    private void loadRepairParts() {
        // The loading dialog opens before the request, and onAfter closes it again; the request
        // sends the order number, goods id and index.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("no", orderId);
        params.put("goods_id", goodsId);
        params.put("index", String.valueOf(index));
        Logger.log("params", "orderID:" + orderId + "----goodid：" + goodsId + "---index:" + index);
        ((PostRequestBuilder) OkHttpUtils.post().url("http://api.example/v1/order/get-repair-accessories-list")).params(params).build().execute(new JsonCallback<RepairPartListBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                closeLoadingDialog();
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // A failed request shows the error panel; the retry button hides it and calls
                // loadRepairParts again, which reopens the loading dialog and installs a fresh
                // retry listener on the next error.
                mLlLoadError.setVisibility(View.VISIBLE);
                mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLlLoadError.setVisibility(View.GONE);
                        loadRepairParts();
                    }
                });
            }

            @Override
            public void onResponse(RepairPartListBean response, int id) {
                // Only a body status of 200 binds data and reveals the list background and cart;
                // otherwise the server's message is shown, or a generic service-error text when
                // that message is empty.
                if (response.getStatus() == 200) {
                    repairData = response.getData();
                    bindRepairData();
                    mLlBg.setVisibility(View.VISIBLE);
                    mShoppingview.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ContextHolder.getContext(), ContextHolder.getString(R.string.text_service_error_content), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void bindRepairData() {
        // An is_jd of 1 hides both ways of adding a part; any other value shows them and turns the
        // right title icon into an add-part button with 12dp of right padding.
        if (repairData.getIs_jd() == 1) {
            mIvRightTitleButton.setVisibility(View.GONE);
            mTvAddRepartPart.setVisibility(View.GONE);
        } else {
            mIvRightTitleButton.setVisibility(View.VISIBLE);
            mTvAddRepartPart.setVisibility(View.VISIBLE);

            mIvRightTitleButton.setVisibility(View.VISIBLE);
            mIvRightTitleButton.setPadding(0, 0, ContextHolder.dpToPx(12), 0);
            mIvRightTitleButton.setImageResource(R.drawable.icon_add_part);
            mIvRightTitleButton.setOnClickListener(this);
        }

        if (allParts == null) {
            allParts = new ArrayList<>();
        } else {
            allParts.clear();
        }

        // The tier lists come straight from the response, and allParts concatenates them small
        // first, then middle, then big.
        bigParts = repairData.getBig().getParts();
        middleParts = repairData.getMiddle().getParts();
        smallParts = repairData.getSmall().getParts();
        allParts.addAll(smallParts);
        allParts.addAll(middleParts);
        allParts.addAll(bigParts);

        if (displayParts == null) {
            displayParts = new ArrayList<>();
        } else {
            displayParts.clear();
        }
        RepairPartsBean part;
        // Only parts with num above zero start in displayParts, e.g. tier parts A with num 0 and B
        // with num 2 add just B.
        for (int i = 0; i < allParts.size(); i++) {
            part = allParts.get(i);
            if (part.getNum() > 0) {
                displayParts.add(part);
            }
        }

        RepairPartsBean p;
        if (selectedParts == null) {
            selectedParts = new ArrayList<>();
        } else {
            selectedParts.clear();
        }
        // Every cart entry adds its num to originCartCount, and entries with is_sel 0 also join
        // selectedParts and are appended to displayParts, e.g. C (num 1, is_sel 0) and D (num 2,
        // is_sel 1) give a count of 3 and add only C.
        List<RepairPartsBean> cartParts = repairData.getCart_list();
        originCartCount = 0;
        if (cartParts != null) {
            for (int i = 0; i < cartParts.size(); i++) {
                p = cartParts.get(i);
                originCartCount += p.getNum();
                if (p.getIs_sel() == 0) {
                    selectedParts.add(p);
                }
            }
            if (selectedParts.size() != 0) {
                displayParts.addAll(selectedParts);
            }
        }

        // If any tier has parts, the adapter gets all three tiers plus displayParts; otherwise the
        // no-parts panel shows. The cart view receives displayParts in both cases.
        if (bigParts.size() > 0 || middleParts.size() > 0 || smallParts.size() > 0) {
            mLlNoPart.setVisibility(View.GONE);
            adapter.setData(smallParts, middleParts, bigParts, displayParts);
        } else {
            showNoParts();
        }
        mShoppingview.setData(displayParts);
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by isValidClick are dropped before dispatch.
        if (!isValidClick(v)) return;

        switch (v.getId()) {
            case R.id.iv_left_title_button:
                confirmExit();
                break;
            case R.id.iv_right_title_button:
            // The title icon and the text link both open the same add-part dialog.
            case R.id.tv_add_repart_part:
                showAddPartDialog();
                break;
        }
    }

    private void showAddPartDialog() {
        // The dialog offers every part from allParts.
        AddPartDialog dialog = new AddPartDialog(this);
        dialog.setParts(allParts);
        dialog.show();
        dialog.setOnPartAddedListener(new AddPartDialog.OnPartAddedListener() {
            @Override
            public void onPartAdded(RepairPartsBean part, int[] startLocation, boolean isAdded) {
                List<RepairPartsBean> cartParts = mShoppingview.getData();
                // A part flagged as added that the cart already holds only refreshes the list; any
                // other part is appended to selectedParts and to the cart's list. The list is then
                // pushed back to the cart view, and a fly animation starts from the dialog's
                // location.
                if (isAdded && cartParts.contains(part)) {
                    adapter.notifyDataSetChanged();
                } else {
                    selectedParts.add(part);
                    cartParts.add(part);
                }
                mShoppingview.setData(cartParts);
                flyToCart(createFlyImage(), startLocation);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.log("focus", hasFocus + "");
        // The hint is hidden while the field has focus; after focus is lost it shows again only
        // when the field is empty, e.g. typing "a" and then tapping the list leaves it hidden.
        if (hasFocus) {
            mTvSearchHint.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(mEtSearchPart.getText())) {
            mTvSearchHint.setVisibility(View.VISIBLE);
        } else {
            mTvSearchHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text runs the adapter's filter on it; clearing the field restores the full
        // tiers and displayParts through setData.
        if (s.length() > 0) {  //模糊查询
            adapter.getFilter().filter(s);
        } else {
            adapter.setData(smallParts, middleParts, bigParts, displayParts);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.log("text", s.toString());
    }

    @Override
    public void finish() {
        // The keyboard is closed before the window goes away whenever the search field still has
        // focus.
        if (mEtSearchPart.hasFocus()) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            manager.hideSoftInputFromWindow(mRlRoot.getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }

    public void hideKeyboard() {
        // Acts only while the search field has focus: moving focus to the root makes the field
        // lose it, which runs onFocusChange and restores the hint when the field is empty, then
        // the keyboard is closed.
        if (mEtSearchPart.hasFocus()) {
            mRlRoot.setFocusable(true);
            mRlRoot.setFocusableInTouchMode(true);
            mRlRoot.requestFocus();
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            manager.hideSoftInputFromWindow(mRlRoot.getWindowToken(), 0);
        }
    }

    /**
     * View-animation path used below API 14: X moves linearly and Y accelerates, so the image
     * curves toward the cart while fading from full to half opacity over 500 ms, e.g. a start of
     * (100, 800) and a cart at (40, 1500) give offsets of -60 and 700.
     */
    private Animation createFlyAnimation(int startX, int startY) {
        int[] endLocation = mShoppingview.getLocationInWindow();

        AnimationSet set = new AnimationSet(false);
        Animation translateX = new TranslateAnimation(0, endLocation[0] - startX, 0, 0);
        translateX.setInterpolator(new LinearInterpolator());
        Animation translateY = new TranslateAnimation(0, 0, 0, endLocation[1] - startY);
        translateY.setInterpolator(new AccelerateInterpolator());
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.5f);
        set.addAnimation(translateX);
        set.addAnimation(translateY);
        set.addAnimation(alpha);
        set.setDuration(500);
        return set;
    }

    private void moveViewInWindow(ViewGroup parent, View view, int[] location) {
        // x is used as given, while y is turned into the parent's coordinates by subtracting the
        // parent's top in the window, e.g. a y of 900 in a root starting at 75 gives 825.
        int x = location[0];
        int y = location[1];
        int[] rootLocation = new int[2];
        parent.getLocationInWindow(rootLocation);
        view.setX(x);
        view.setY(y - rootLocation[1]);
    }

    private void flyToCart(final View img, int[] startLocation) {
        moveViewInWindow(mRlRoot, img, startLocation);
        // API 14 and later use property animators: translationX runs from the start x to the
        // cart's x, translationY from 20dp above the start y to the cart's y, and alpha from 1 to
        // 0, all together over 500 ms.
        if (Build.VERSION.SDK_INT >= 14) {
            AnimatorSet set = new AnimatorSet();
            int[] cartPos = mShoppingview.getLocationInWindow();
            ObjectAnimator translateX = ObjectAnimator.ofFloat(img, View.TRANSLATION_X, startLocation[0], cartPos[0]);
            translateX.setInterpolator(new LinearInterpolator());
            ObjectAnimator translateY = ObjectAnimator.ofFloat(img, View.TRANSLATION_Y, startLocation[1] - ContextHolder.dpToPx(20), cartPos[1]);
            translateY.setInterpolator(new LinearInterpolator());
            // This accelerate interpolator replaces the linear one set on the line above, so it is
            // the one Y uses.
            translateY.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator alpha = ObjectAnimator.ofFloat(img, View.ALPHA, 1f, 0f);
            set.setDuration(500);
            set.playTogether(translateX, translateY, alpha);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (img.getVisibility() == View.GONE) {
                        img.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The image is hidden at once but removed from the root only on the next
                    // layout pass; the listener unregisters itself first so the removal runs once,
                    // with the API 16 check picking the newer removal method.
                    img.setVisibility(View.GONE);
                    img.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (Build.VERSION.SDK_INT >= 16) {
                                        img.getViewTreeObserver().removeOnGlobalLayoutListener(
                                                this);
                                    } else {
                                        img.getViewTreeObserver().removeGlobalOnLayoutListener(
                                                this);
                                    }
                                    mRlRoot.removeView(img);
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

            set.start();
        } else {
            // The older path uses the view animation from createFlyAnimation and cleans up the
            // same way when it ends.
            Animation anim = createFlyAnimation(startLocation[0], startLocation[1]);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (img.getVisibility() == View.GONE) {
                        img.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    img.setVisibility(View.GONE);
                    img.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (Build.VERSION.SDK_INT >= 16) {
                                        img.getViewTreeObserver().removeOnGlobalLayoutListener(
                                                this);
                                    } else {
                                        img.getViewTreeObserver().removeGlobalOnLayoutListener(
                                                this);
                                    }
                                    mRlRoot.removeView(img);
                                }
                            });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            img.startAnimation(anim);
        }
    }

    /**
     * Every call adds a new image view to the root, and flyToCart removes it after its animation
     * ends, so one temporary view exists per add in flight.
     */
    public ImageView createFlyImage() {
        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.shape_tv_red);
        mRlRoot.addView(img);
        return img;
    }

    public boolean hasCartChanges() {
        // Returns false until data has loaded. A differing size, or a current list lacking any
        // original entry by equals, counts as a change; otherwise summed quantities are compared,
        // e.g. original A with num 2 and current A with num 3 give 3 against 2, a change.
        boolean result = false;
        if (repairData != null) {
            List<RepairPartsBean> current = mShoppingview.getData();
            List<RepairPartsBean> origin = repairData.getCart_list();
            if (origin == null) {
                origin = new ArrayList<>();
            }
            if (current.size() != origin.size() || !current.containsAll(origin)) {
                result = true;
            } else {
                int originCount = originCartCount;
                int currentCount = 0;
                for (int i = 0; i < current.size(); i++) {
                    currentCount += current.get(i).getNum();
                }
                if (currentCount != originCount) {
                    result = true;
                }
            }
        }
        return result;
    }

    public void confirmExit() {
        if (hasCartChanges()) {
            // The activity closes only when the dialog reports a button value of 1; any other
            // value leaves the user on the screen.
            showConfirmDialog("放弃编辑提示", "你所选的配件有更改,需要重新提交后才能生效\n确认要放弃吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through confirmExit rather than the default handler, so unsaved cart edits
        // prompt before finish.
        confirmExit();
    }
}
