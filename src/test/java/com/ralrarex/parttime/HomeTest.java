package com.ralrarex.parttime;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrarex.parttime.ui.splash.SelcetRoleActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Base of the home and order-screen tests: the role choice and log-in, a tab of the grid, a list's rows. */
public abstract class HomeTest extends AppTest {

    /**
     * Picks the role on the app's role screen (which opens the home screen; without a token that
     * one goes to log-in), then logs in; returns the home screen log-in opened.
     */
    static Intent start(int roleView, String mobile) throws Exception {
        Activity select = Robolectric.buildActivity(SelcetRoleActivity.class).setup().get();
        select.findViewById(roleView).performClick();
        shadowOf(select).getNextStartedActivity();
        return loginAs(mobile);
    }

    /** The view of a tab in the grid, found by the tab's title. */
    static View tabView(RecyclerView grid, String title, int id) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_tab_title)).getText().toString())) return item.findViewById(id);
        }
        throw new AssertionError("no tab " + title);
    }

    /** The texts of every row of the list (or of the order list in this view), each row bound as the list binds it. */
    static String rows(View view) {
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : (RecyclerView) view.findViewById(R.id.lv_order_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            sb.append(texts(holder.itemView)).append("----\n");
        }
        return sb.toString();
    }

    /** The view of a page of the day tabs. */
    static View page(ViewPager pager, int index) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** The last start of this service, by any part of the app. */
    static Intent startedService(Class<?> service) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(service.getName())) found = next;
        }
        return found;
    }

    /** The next start of this screen from the application (ARouter starts its screens there). */
    static Intent startedFromApp(final Class<?> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent().getClassName().equals(screen.getName())) started[0] = next;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }
}
