/*
 * A dialog for adding a part to a list, either by choosing a known accessory from autocomplete
 * suggestions or by typing a new one. The suggestion adapter filters accessoriesList into the
 * shared filteredList, and the item click reads that same list to lock in the choice. Confirm
 * checks the input, builds or updates selectedPart, and plays a fade-and-shrink animation. At the
 * end of that animation the dialog calls OnPartAddedListener with the part, the screen centre and
 * fromList, then dismisses itself. Touching the root, the buttons or the cancel icon moves focus
 * away from the text fields and hides the keyboard.
 */
package com.ralrarex.parttime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.framework.utils.ScreenUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.AccessoriesInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AddPartDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {
    private Context context;
    /**
     * Written by PartNameFilter.publishResults, and read by the adapter and by the suggestion
     * click handler.
     */
    private List<AccessoriesInfoBean> filteredList;
    /**
     * The catalogue searched while typing. It must be set through setAccessoriesList before any
     * filtering runs, because performFiltering iterates it directly.
     */
    private List<AccessoriesInfoBean> accessoriesList;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.ll_part_name)
    LinearLayout mLlPartName;
    @BindView(R.id.ll_part_price)
    LinearLayout mLlPartPrice;
    @BindView(R.id.ll_part_cost)
    LinearLayout mLlPartCost;
    @BindView(R.id.ll_lessen)
    LinearLayout mLlLessen;
    @BindView(R.id.iv_lessen)
    ImageView mIvLessen;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_part_num)
    TextView mTvPartNum;
    @BindView(R.id.tv_part_price)
    TextView mTvPartPrice;
    @BindView(R.id.tv_part_cost)
    TextView mTvPartCost;
    @BindView(R.id.tv_part_name)
    TextView mTvPartName;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.autotv_part_name)
    AutoCompleteTextView mAutotvPartName;
    @BindView(R.id.et_part_cost)
    EditText mEtPartCost;
    @BindView(R.id.et_part_price)
    EditText mEtPartPrice;
    private PartNameAdapter nameAdapter;
    private AccessoriesInfoBean selectedPart;
    /**
     * True once a suggestion has been picked. It changes which fields validateInput checks and how
     * submit builds selectedPart.
     */
    private boolean fromList;
    private OnPartAddedListener listener;
    /**
     * Starts at 0, so confirm is rejected until the count is raised with the add button or by
     * picking a suggestion.
     */
    private int num;

    public AddPartDialog(Context context) {
        // Uses the translucent, no-title platform theme, so the layout controls all of the visible
        // area.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_part);
        ButterKnife.bind(this);
        // Asks for the soft keyboard to be shown when the window appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        initViews();
    }

    private void initViews() {
        mIvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
        mIvLessen.setOnClickListener(this);
        nameAdapter = new PartNameAdapter();
        mAutotvPartName.setAdapter(nameAdapter);
        mAutotvPartName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredList != null) {
                    fromList = true;
                    // The position indexes filteredList, the same list the adapter shows, so the
                    // clicked row and the chosen bean match.
                    selectedPart = filteredList.get(position);
                    // A catalogue part needs no cost, so its cost row is hidden. Name and price
                    // are filled in and locked, and the count resets to 1.
                    mLlPartCost.setVisibility(View.GONE);
                    mAutotvPartName.setText(selectedPart.getAccessories_name());
                    mAutotvPartName.setEnabled(false);
                    mEtPartPrice.setText(String.valueOf(selectedPart.getSale_price()));
                    mEtPartPrice.setEnabled(false);
                    num = 1;
                    refreshNum();
                }
            }
        });
        //隐藏键盘
        mLlRoot.setOnTouchListener(this);
        // onTouch returns false, so these views still get their click events after the keyboard is
        // hidden.
        mTvConfirm.setOnTouchListener(this);
        mTvCancel.setOnTouchListener(this);
        mIvCancel.setOnTouchListener(this);
    }

    public void refreshNum() {
        mTvPartNum.setText(String.valueOf(this.num));
    }

    public void setAccessoriesList(List<AccessoriesInfoBean> list) {
        this.accessoriesList = list;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isClickAllowed(v)) return;
        switch (v.getId()) {
            case R.id.iv_cancel:
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.iv_add:
                increaseNum();
                break;

            case R.id.iv_lessen:
                decreaseNum();
                break;

            case R.id.tv_confirm:
                submit(v);
                break;

            default:
                break;
        }
    }

    private void submit(View v) {
        if (!validateInput()) return;
        if (!fromList) {
            // For a typed part, a new bean is built from the text fields. Price and cost are
            // passed on as the raw strings the user entered.
            selectedPart = new AccessoriesInfoBean(mAutotvPartName.getText().toString());
            selectedPart.setNum(num);
            selectedPart.setSale_price(mEtPartPrice.getText().toString());
            selectedPart.setCost(mEtPartCost.getText().toString());
        } else {
            // For a picked part, the count is added to the bean's existing num. For example, a
            // catalogue bean already at 2 with 3 chosen here becomes 5. The bean is the object
            // from accessoriesList, so that list sees the new count too.
            selectedPart.setNum(selectedPart.getNum() + num);
        }
        if (selectedPart != null) {
            playExitAnimation();
        } else {
            Toast.makeText(ContextHolder.getContext(), "数据出错，请重新输入!", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean validateInput() {
        if (TextUtils.isEmpty(mAutotvPartName.getText())) {
            Toast.makeText(ContextHolder.getContext(), "配件名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEtPartPrice.getText())) {
            Toast.makeText(ContextHolder.getContext(), "配件单价不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The price is parsed here only so the typed cost can be compared with it below.
        double price = Double.parseDouble(mEtPartPrice.getText().toString());
        if (!fromList) {
            if (TextUtils.isEmpty(mEtPartCost.getText())) {
                Toast.makeText(ContextHolder.getContext(), "配件成本不能为空！", Toast.LENGTH_SHORT).show();
                return false;
            }
            // A cost equal to the price passes. For example, cost 12 against price 10 is rejected,
            // while 10 against 10 is allowed.
            if (Double.parseDouble(mEtPartCost.getText().toString()) > price) {
                Toast.makeText(ContextHolder.getContext(), "配件成本不能高于单价！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Catches the starting value of 0, and also a count lowered back to 0 with the minus
        // button.
        if (num <= 0) {
            Toast.makeText(ContextHolder.getContext(), "配件数量不能为0!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void increaseNum() {
        // Caps the count at 99; at 99 the add button only shows a toast.
        if (num >= 99) {
            Toast.makeText(ContextHolder.getContext(), "最多只能添加99件！", Toast.LENGTH_SHORT).show();
            return;
        }
        num++;
        refreshNum();
    }

    private void decreaseNum() {
        // The count never goes below 0.
        if (num <= 0) return;
        num--;
        mTvPartNum.setText(String.valueOf(num));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        // Returning false leaves the touch unconsumed, so normal click handling still runs.
        return false;
    }

    public void hideKeyboard() {
        if (mEtPartCost.hasFocus() || mEtPartPrice.hasFocus() || mAutotvPartName.hasFocus()) {
            // Making the root focusable and giving it focus takes focus from whichever field has
            // it before the keyboard is closed.
            mLlRoot.setFocusable(true);
            mLlRoot.setFocusableInTouchMode(true);
            mLlRoot.requestFocus();

            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is toggled and then hidden from the root's window token, to make sure
            // it is closed.
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(mLlRoot.getWindowToken(), 0);
        }
    }

    public void setListener(OnPartAddedListener onAddPartListener) {
        this.listener = onAddPartListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void playExitAnimation() {
        // Passing false lets each child keep its own interpolator, so the scale can accelerate on
        // its own. The set's 500 ms duration applies to both the fade and the shrink.
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Scales from full size to 0 around the view's own centre (0.5, 0.5 of its width and
        // height).
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0, 1f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new LinearInterpolator());
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The screen centre is reported as the part's position; for example, a 1080 by
                // 1920 screen gives {540, 960}.
                int[] viewPos = new int[]{ScreenUtils.getScreenWidth(context)/2,ScreenUtils.getScreenHeight(context)/2};
                if (listener != null) {
                    listener.onPartAdded(selectedPart,viewPos,fromList);
                }
                // The listener is called before dismiss, so it receives the part while the dialog
                // is still showing.
                dismiss();
            }
        });
        mLlRoot.startAnimation(animationSet);
    }

    /**
     * Shows filteredList as plain one-line rows. getCount returns 0 until the first filter run has
     * published a list.
     */
    private class PartNameAdapter extends BaseAdapter implements Filterable {
        private PartNameFilter filter;

        @Override
        public int getCount() {
            return filteredList != null ? filteredList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return filteredList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            if (contentView == null) {
                // Inflates a row only when there is no view to reuse; a reused row is just
                // refilled.
                contentView = LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            }
            AccessoriesInfoBean info = filteredList.get(position);
            TextView tv = (TextView) contentView.findViewById(android.R.id.text1);
            tv.setText(info.getAccessories_name());
            tv.setTag(position);
            // Every row is given the same text colour and the same background selector, whether it
            // is new or reused.
            tv.setTextColor(context.getResources().getColor(R.color.text_color_3));
            contentView.setBackgroundResource(R.drawable.selector_btn_tab_bg);
            return contentView;
        }


        @Override
        public android.widget.Filter getFilter() {
            if (filter == null) {
                filter = new PartNameFilter();
            }
            return filter;
        }

        private class PartNameFilter extends android.widget.Filter {
            @Override
            protected FilterResults performFiltering(CharSequence arg0) {
                // Empty or null text returns null. publishResults then exits early, so the
                // previous suggestions stay in filteredList.
                if (arg0 == null || arg0.length() < 1) return null;
                FilterResults filterResults = new FilterResults();
                List<AccessoriesInfoBean> list = new ArrayList<>();
                for (int i = 0; i < accessoriesList.size(); i++) {
                    AccessoriesInfoBean accessoriesInfoBean = accessoriesList.get(i);
                    // The match is a case-sensitive substring test with String.contains, so typing
                    // "ab" matches "tab" but not "AB". Entries with an empty accessories id are
                    // left out, so only entries that have an id are offered as suggestions.
                    if (accessoriesInfoBean.getAccessories_name().contains(arg0) && !TextUtils.isEmpty(accessoriesInfoBean.getAccessories_id())) {
                        list.add(accessoriesList.get(i));
                    }
                }
                filterResults.values = list;
                filterResults.count = list.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence arg0, FilterResults arg1) {
                if (arg1 == null) return;
                // The cast holds because performFiltering always stores an ArrayList in values.
                filteredList = (ArrayList<AccessoriesInfoBean>) arg1.values;
                // An empty result invalidates the data set, so the drop-down shows no rows.
                if (arg1.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }

    }

    public interface OnPartAddedListener {
        void onPartAdded(AccessoriesInfoBean selectedPart, int[] viewPos,boolean fromList);
    }
}
