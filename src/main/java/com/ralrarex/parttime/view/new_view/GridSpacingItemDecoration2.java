/*
 * Sets RecyclerView item offsets so that rows are rowSpacing apart and columns are columnSpacing
 * apart, with no outer margin. The span count comes from a GridLayoutManager, and any other layout
 * manager is treated as a single column.
 */
package com.ralrarex.parttime.view.new_view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 间距：行与行之间 rowSpacing，列与列之间 columnSpacing，四周不留边。
 * LinearLayoutManager 按一列处理，只有行间距。
 */
public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int rowSpacing;
    private final int columnSpacing;

    public GridSpacingItemDecoration2(int rowSpacing, int columnSpacing) {
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        }
        int column = position % spanCount;
        // 列间距平均分到两侧，每格宽度一致
        outRect.left = column * columnSpacing / spanCount;
        // Example with 3 columns and spacing 30: column 0 gets left 0 and right 20, column 1 gets
        // 10 and 10, and column 2 gets 20 and 0. Every cell loses 20, and each gap adds up to 30.
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        // Only items after the first row get a top offset, so the list has no top margin.
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
