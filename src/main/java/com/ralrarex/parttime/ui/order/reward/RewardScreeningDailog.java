/*
 * Shows a slide-down filter panel of reward-screening groups and reports the chosen options as a
 * JSON string. After onCreate binds the views and builds the list, it calls onDialogReady; the
 * caller then passes data through setScreeningData, which fills the list and starts the show
 * animation. Confirm gathers each group's checked option ids into a JSON object keyed by group id
 * and sends it through onFilterChanged. Reset unchecks every option in place. Cancel or a tap on
 * the background slides the panel up before dismissing it. If a reset was not followed by a
 * confirm, dismiss reports an empty filter string.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RewardScreeningBean.DataEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardScreeningDailog extends Dialog implements View.OnClickListener {

    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.rv_screening)
    RecyclerView mRvScreening;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.iv_cancle)
    ImageView mIvCancle;
    @BindView(R.id.ll_bg)
    RelativeLayout mLlBg;
    private Context context;
    private RewardScreeningAdapter adapter;
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    /**
     * Receives onDialogReady once the views exist and onFilterChanged with the filter string; when
     * it is null, nothing is reported.
     */
    private ScreeningCallback listener;
    /**
     * Set by setScreeningData, and reset and confirm do nothing while it is null. The adapters
     * show these same entity objects, so the toggles made in the option grids are what confirm
     * reads.
     */
    private List<DataEntity> screeningData;
    /**
     * True from a reset until the next confirm; dismiss checks it to report a cleared filter.
     */
    private boolean resetPending;

    public RewardScreeningDailog(Context context, ScreeningCallback listener) {
        // Translucent theme with no title bar, so the layout's own background view can serve as
        // the tap-to-close area.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_reward_screening);
        // Views must be bound before the listeners and the recycler set up below use them.
        ButterKnife.bind(this);

        setClickListeners();
        setupRecycler();
    }

    private void setClickListeners() {
        mBtnConfirm.setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
        mIvCancle.setOnClickListener(this);
        mLlBg.setOnClickListener(this);
    }


    private void setupRecycler() {
        //  设置RecyclerView的布局是依赖于LayoutManager的
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setAutoMeasureEnabled(true);
        mRvScreening.setLayoutManager(manager);

        adapter = new RewardScreeningAdapter(context);
        mRvScreening.setAdapter(adapter);

        // The ready callback comes last, after the adapter exists, because setScreeningData writes
        // into that adapter.
        if (listener != null) {
            listener.onDialogReady(this);
        }
    }

    /**
     * 弹出动画
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void showPanel() {
        // The animator is built once and reused on later calls.
        if (showAnimator == null) {
            // Translation is in pixels: the panel starts 800 px above its resting place and slides
            // to 0, and it is made visible as the animation begins.
            showAnimator = ObjectAnimator.ofFloat(mLlContainer, View.TRANSLATION_Y, -800f,0f);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mLlContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        showAnimator.start();
    }

    /**
     * 隐藏动画
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void hidePanel() {
        if (hideAnimator == null) {
            // Slides up by the container's measured height as read when this animator is first
            // built; later runs keep that same distance.
            hideAnimator = ObjectAnimator.ofFloat(mLlContainer, View.TRANSLATION_Y, 0, -mLlContainer.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The dialog is dismissed only when the slide finishes, and that dismissal is
                    // where a pending reset gets reported.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        hideAnimator.start();
    }


    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils rejects are dropped before any action runs.
        if(!ClickUtils.isClickAllowed(view)){
            return;
        }
        switch (view.getId()) {
            case R.id.btn_reset:
                // Reset and confirm are ignored until screening data has arrived.
                if (screeningData != null) {
                    resetSelection();
                }
                break;

            case R.id.btn_confirm:
                if (screeningData != null) {
                    confirmSelection();
                }
                break;

            case R.id.iv_cancle:
            case R.id.ll_bg:
                hidePanel();
                break;
        }


    }

    private void confirmSelection() {
        // Clearing the flag here means a reset followed by a confirm reports the confirmed JSON,
        // not an empty string.
        resetPending = false;

        //  solve data
        JSONObject jsonObject = new JSONObject();
        // Example: group "a" with option 1 checked and option 2 unchecked, plus group "b" with
        // nothing checked, gives {"a":[1],"b":[]}. Every group gets a key even when nothing in it
        // is picked.
        for (int i = 0; i < screeningData.size(); i++) {
            DataEntity dataEntity = screeningData.get(i);

            //  Array
            JSONArray jsonArray = new JSONArray();
            try {
                // The array is stored before it is filled; later puts on the same array still show
                // in the object. If this put throws, that group's options are skipped and the loop
                // goes on.
                jsonObject.put(dataEntity.getParam_id(), jsonArray);

                List<DataEntity.ParamListEntity> optionList = dataEntity.getParam_list();
                if (optionList != null) {
                    for (int j = 0; j < optionList.size(); j++) {
                        DataEntity.ParamListEntity option = optionList.get(j);

                        if (option.isChecked()) {
                            jsonArray.put(option.getId());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            Logger.log("param", jsonObject.toString());
            // The JSON string is sent before the panel starts hiding.
            listener.onFilterChanged(jsonObject.toString());
        }

        hidePanel();
    }

    private void resetSelection() {
        // Marks the reset so a later dismissal reports an empty filter; the panel stays open.
        resetPending = true;
        for (int i = 0; i < screeningData.size(); i++) {
            DataEntity dataEntity = screeningData.get(i);
            List<DataEntity.ParamListEntity> optionList = dataEntity.getParam_list();

            if (optionList != null) {
                for (int j = 0; j < optionList.size(); j++) {
                    DataEntity.ParamListEntity option = optionList.get(j);

                    if (option.isChecked()) {
                        option.setChecked(false);
                    }
                }
            }
        }

        // Redraws the groups, which rebuilds each group's option adapter from the now unchecked
        // entities.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismissal, including the one triggered when hidePanel's animation
        // ends.
        if (resetPending) {
            if (listener != null) {
                listener.onFilterChanged("");
            }
        }
    }

    /**
     * Must be called after onDialogReady, because the adapter is created in onCreate; each call
     * also plays the show animation again.
     */
    public void setScreeningData(List<DataEntity> screeningData) {
        this.screeningData = screeningData;
        adapter.setItems(screeningData);

        showPanel();
    }

    /**
     * Implemented by the caller: onDialogReady hands over the built dialog, and onFilterChanged
     * receives the JSON selection or an empty string after a reset.
     */
    interface ScreeningCallback {
        void onDialogReady(RewardScreeningDailog dailog);

        void onFilterChanged(String param);
    }
}
