/*
 * Shows one day cell of a work plan as an icon or a short red text, chosen by a State value, and
 * reports taps on cells that can be selected. All constructors lead to initViews, which inflates
 * the layout into this frame and routes the container's clicks to onClick. Callers set a State,
 * which redraws the cell through updateViews, and a timeId, which onClick hands to the registered
 * listener.
 */
package com.ralrarex.parttime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.parttime.R;

/**
 * 开工计划 预设内容包含几种类型 1.上班2.休假3.未来无法选择的
 */

public class WorkPlanStateView extends FrameLayout implements View.OnClickListener {
    /**
     * Starts as EMPTY, but the children keep their layout visibility until setState is first
     * called, because nothing redraws the cell at construction.
     */
    private State state = State.EMPTY;
    private FrameLayout flContainer;
    private ImageView ivStatus;
    private TextView tvContent;
    /**
     * Empty by default and passed unchanged to the listener, so a cell whose id was never set
     * reports an empty string.
     */
    private String timeId = "";// 时间id
    private OnStatusClickListener statusClickListener;

    public interface OnStatusClickListener {
        void onStatusClick(String timeId);
    }

    public enum State {
        EMPTY, WORD, LEAVE, UNABLED_LEAVE, SELECTED, UNSELECTED, NORMAL//未设置不可选
    }

    public WorkPlanStateView(Context context) {
        this(context, null);
    }

    public WorkPlanStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkPlanStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_work_plan_state, this);

        tvContent = (TextView) findViewById(R.id.tv_content);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        flContainer = (FrameLayout) findViewById(R.id.fl_container);

        flContainer.setOnClickListener(this);
    }

    /**
     * Every call redraws the cell at once, and setting the same state again simply repeats the
     * redraw.
     */
    public void setState(State state) {
        this.state = state;
        updateViews();
    }

    private void updateViews() {
        // Both children are hidden first, so each state shows at most one of them; EMPTY matches
        // no case and leaves the cell blank.
        tvContent.setVisibility(View.GONE);
        ivStatus.setVisibility(View.GONE);
        switch (state) {
            case WORD:
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_work);
                break;
            case LEAVE:
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_leave);
                break;
            case SELECTED:
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_selected);
                break;
            case UNSELECTED:
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_unselected);
                break;
            case UNABLED_LEAVE:
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText("不可请假");
                tvContent.setTextColor(ContextHolder.getColor(R.color.red));
                break;
            case NORMAL:
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText("/");
                tvContent.setTextColor(ContextHolder.getColor(R.color.red));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_container) {
            // Only SELECTED and UNSELECTED cells respond; taps on work, leave or text cells, or
            // taps made before a listener is set, are ignored.
            if ((state == State.SELECTED || state == State.UNSELECTED) && statusClickListener != null) {
                statusClickListener.onStatusClick(timeId);
                Logger.debug("WorkPlanStateView", "onClick");
            }
        }
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public void setOnStatusClickListener(OnStatusClickListener listener) {
        statusClickListener = listener;
    }
}
