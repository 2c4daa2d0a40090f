/*
 * Shows a bottom panel with a single-choice list of AbnormalItem labels and slides it in and out.
 * Callers supply the items and a confirm listener. onCreate binds the views, gives the adapter the
 * dialog context and the current list, and starts the slide-in. Tapping a row sets the adapter's
 * selectedIndex and redraws the list. Commit calls the confirm listener and then slides the panel
 * out, while cancel and the top area only slide it out. The dialog dismisses itself when the
 * slide-out ends, so hidePanel is the closing path.
 */
package com.ralrarex.parttime.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SelectItemDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.listview)
    NoScrollListView mListview;
    @BindView(R.id.et_exception_content)
    EditText mEtExceptionContent;
    @BindView(R.id.gridview_pic)
    GridView mGridviewPic;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.ll_abnormal)
    LinearLayout mLlAbnormal;
    @BindView(R.id.ll_top)
    RelativeLayout mLlTop;
    /**
     * Created in the constructor, so the selection accessors work before onCreate; its context is
     * set only in onCreate.
     */
    private AbnormalAdapter adapter;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    private DialogInterface.OnClickListener confirmListener;
    /**
     * Kept here so items given before onCreate reach the adapter when it is attached.
     */
    private List<AbnormalItem> items;

    /**
     * An index into items; the int field starts at 0, so the first row is checked until a row is
     * tapped or this is set.
     */
    public int getSelectedIndex()
    {
        return adapter.selectedIndex;
    }

    /**
     * Does not redraw: a value set before onCreate shows on first layout, and a later one shows
     * only when the list next redraws.
     */
    public void setSelectedIndex(int i)
    {
        adapter.selectedIndex = i;
    }

    public void setItems(List<AbnormalItem> items)
    {
        this.items = items;
        // adapter is still null during the constructor's own call, so that call only stores the
        // list.
        if (adapter != null)
        {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener listener)
    {
        confirmListener = listener;
    }

    public SelectItemDialog(Context context)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Starting with an empty list keeps getCount from failing if the dialog is shown without
        // items.
        this.setItems(new ArrayList<AbnormalItem>());
        adapter = new AbnormalAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_abnormal);
        ButterKnife.bind(this);
        mIvCancel.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mLlTop.setOnClickListener(this);

        // Rows are inflated with this context, so it must be set before setAdapter leads to
        // getView.
        adapter.context = this.getContext();
        adapter.items = items;
        mListview.setAdapter(adapter);

        showPanel();
    }

    @TargetApi(14)
    public void showPanel()
    {
        // Each animator is built once and reused on later calls.
        if (showAnimator == null)
        {
            // Starts 800 pixels below its rest position and slides up to 0; visibility is switched
            // on when the animation starts.
            showAnimator = ObjectAnimator.ofFloat(mLlAbnormal, View.TRANSLATION_Y, 800.0F, 0.0F);
            showAnimator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    mLlAbnormal.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {

                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
        }
        showAnimator.start();
    }

    @TargetApi(14)
    public void hidePanel()
    {
        if (hideAnimator == null)
        {
            // Slides down by the panel's measured height, read when the animator is first built;
            // later calls reuse that distance.
            hideAnimator = ObjectAnimator.ofFloat(mLlAbnormal, View.TRANSLATION_Y, 0.0F, mLlAbnormal.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // Dismissal waits for the slide to end, so the panel is seen leaving.
                    SelectItemDialog.this.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
        }
        hideAnimator.start();
    }

    @Override
    public void onClick(View v)
    {
        // When ClickUtils.isClickAllowed returns false, the click is ignored.
        if (!ClickUtils.isClickAllowed(v)) return;

        switch (v.getId())
        {
            case R.id.iv_cancel:
                this.hidePanel();
                break;
            case R.id.tv_commit:
                if (confirmListener != null)
                {
                    // Passes the dialog and 1 as the which argument; no row index is passed, so
                    // the listener gets the chosen row through getSelectedIndex.
                    confirmListener.onClick(this, 1);
                }
                // falls through: hide the panel after confirming
            case R.id.ll_top:
                this.hidePanel();
                break;
        }
    }

    /**
     * Single-choice adapter: selectedIndex marks one checked row, and the adapter itself handles
     * clicks on every row view.
     */
    private static class AbnormalAdapter extends BaseAdapter implements View.OnClickListener
    {
        private Context context;
        private List<AbnormalItem> items;
        private int selectedIndex;

        public AbnormalAdapter()
        {
        }

        @Override
        public int getCount()
        {
            // items must be non-null; the dialog sets it in onCreate and in setItems.
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View rootView;
            ViewHolder holder;
            // New rows get their holder and the click listener once; recycled rows reuse both.
            if (convertView == null)
            {
                holder = new ViewHolder();
                rootView = LayoutInflater.from(context).inflate(R.layout.item_dialog_abnormal, parent, false);
                holder.checkIcon = (ImageView) (rootView.findViewById(R.id.iv_abnormal_checked));
                holder.nameText = (TextView) (rootView.findViewById(R.id.tv_abnormal_name));
                // A row carries two tags: tag_holder for its child views and tag_data for the
                // position it currently shows.
                rootView.setTag(R.id.tag_holder, holder);
                rootView.setOnClickListener(this);
            }
            else
            {
                rootView = convertView;
                holder = (ViewHolder) (rootView.getTag(R.id.tag_holder));
            }

            AbnormalItem item = (AbnormalItem) getItem(position);
            if (selectedIndex == position)
            {
                holder.checkIcon.setImageResource(R.drawable.icon_checked_pre);
            }
            else
            {
                holder.checkIcon.setImageResource(R.drawable.icon_checked_nor);
            }

            holder.nameText.setText(item.getLabel());
            // The position is rewritten on every bind, so a recycled row reports the item it now
            // shows.
            rootView.setTag(R.id.tag_data, position);
            return rootView;
        }

        @Override
        public void onClick(View v)
        {
            if (v.getTag(R.id.tag_data) != null)
            {
                // Tapping a row makes it the only checked one after the redraw; tapping position 2
                // while 0 is checked unchecks 0.
                selectedIndex = (int) (v.getTag(R.id.tag_data));
                notifyDataSetChanged();
            }
        }

        private static class ViewHolder
        {
            private ImageView checkIcon;
            private TextView nameText;
        }
    }

    /**
     * A list item needs only a label to be displayed.
     */
    public interface AbnormalItem
    {
        String getLabel();
    }
}
