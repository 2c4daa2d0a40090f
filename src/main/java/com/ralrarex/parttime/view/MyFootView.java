/*
 * Provides a paging bar for a ListView footer, with previous and next buttons and the current and
 * total page numbers. updatePaging attaches this view to the list as a footer, or detaches it,
 * based on a PageBean, and greys out whichever button cannot move. Taps on the buttons go to a
 * PageChangeListener.
 */
package com.ralrarex.parttime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.PageBean;
import com.ralrarex.framework.app.ContextHolder;

/**
 * 上下页的底部标尺
 */
public class MyFootView extends LinearLayout {
    private TextView previousPageView;
    private TextView currentPageView;
    private TextView allPageView;
    private TextView nextPageView;
    private PageChangeListener listener;

    public MyFootView(Context context) {
        super(context);
        initView(context);
    }

    public MyFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.footer_order_list, this);
        previousPageView = (TextView) view.findViewById(R.id.tv_previous_page);
        currentPageView = (TextView) view.findViewById(R.id.tv_current_page);
        allPageView = (TextView) view.findViewById(R.id.tv_all_page);
        nextPageView = (TextView) view.findViewById(R.id.tv_next_page);

        previousPageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener(PageChangeListener) must be called before any tap, since the
                // listener is used without a null check.
                listener.onPreviousPage();
            }
        });

        nextPageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNextPage();
            }
        });
    }

    /**
     * Overloads View.setOnClickListener by parameter type, so passing a PageChangeListener sets
     * the paging callbacks rather than a click handler on the whole bar.
     */
    public void setOnClickListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void setAllPage(String allPage) {
        allPageView.setText(allPage);
    }

    public void setCurrentPage(String currentPage) {
        currentPageView.setText(currentPage);
    }

    public void updatePaging(ListView mListView, PageBean page) {
        //更改分页信息
        int footerViewsCount = mListView.getFooterViewsCount();
        // Paging shows only when there is more than one page; a null page or a single page removes
        // the footer instead.
        if (page != null && page.getPageCount() > 1) {
            // The count covers every footer on the list, so this view is added only when the list
            // has no footer at all, which also keeps it from being added twice.
            if (footerViewsCount < 1) {
                mListView.addFooterView(this);
            }

            currentPageView.setText(String.valueOf(page.getPage()));
            allPageView.setText(String.valueOf(page.getPageCount()));
            // Turning clickability off is what disables a button, since its click listener stays
            // attached. For example, page 1 of 3 greys previous and enables next, and page 3 of 3
            // enables previous and greys next.
            if (page.getPage() == 1) {
                previousPageView.setClickable(false);
                previousPageView.setTextColor(ContextHolder.getColor(R.color.new_line));
            } else {
                previousPageView.setClickable(true);
                previousPageView.setTextColor(ContextHolder.getColor(R.color.selector_page_text));
            }

            if (page.getPage() < page.getPageCount()) {
                nextPageView.setClickable(true);
                nextPageView.setTextColor(ContextHolder.getColor(R.color.selector_page_text));
            } else {
                nextPageView.setClickable(false);
                nextPageView.setTextColor(ContextHolder.getColor(R.color.new_line));
            }

        } else {
            // Removal likewise happens whenever the list has any footer.
            if (footerViewsCount > 0) {
                mListView.removeFooterView(this);
            }
        }
    }

    public interface PageChangeListener {
        void onPreviousPage();

        void onNextPage();
    }
}
