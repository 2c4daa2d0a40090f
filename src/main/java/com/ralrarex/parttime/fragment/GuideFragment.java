/*
 * Shows one guide image and, when the swipe flag is set, leaves the guide for the main screen on a
 * leftward swipe. newInstance sets the image resource and the swipe flag; onSaveInstanceState and
 * onCreate carry them across recreation, and onCreateView applies them. The leaving flag means the
 * main screen is started and the first-open preference cleared at most once per fragment instance,
 * however many touch events follow.
 */
package com.ralrarex.parttime.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.ui.main.MainActivity;

public class GuideFragment extends Fragment {

    private int imageResId;
    private boolean swipeToExit;
    private float touchDownX;
    /**
     * Set on the first qualifying swipe and never reset, so later MOVE or UP events from the same
     * gesture do not launch the main screen again.
     */
    private boolean leaving;

    private static final String KEY_IMAGE_RES_ID = "imageResId";
    private static final String KEY_SWIPE_TO_EXIT = "swipeToExit";

    /**
     * Values are kept in plain fields, and are carried through the saved instance state when the
     * fragment is recreated.
     */
    public static GuideFragment newInstance(int imageResId, boolean swipeToExit) {
        GuideFragment fragment = new GuideFragment();
        fragment.setImageResId(imageResId);
        fragment.setSwipeToExit(swipeToExit);
        return fragment;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setSwipeToExit(boolean swipeToExit) {
        this.swipeToExit = swipeToExit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null on first creation, when newInstance has already filled the fields. It is
        // non-null after recreation, when the new instance's fields would otherwise be 0 and
        // false.
        if (savedInstanceState != null) {
            imageResId = savedInstanceState.getInt(KEY_IMAGE_RES_ID);
            swipeToExit = savedInstanceState.getBoolean(KEY_SWIPE_TO_EXIT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_IMAGE_RES_ID, imageResId);
        outState.putBoolean(KEY_SWIPE_TO_EXIT, swipeToExit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the root of fragment_guide are not
        // resolved against the container.
        View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_guide, null);
        ImageView imageView = (ImageView) root.findViewById(R.id.iv_guide);
        imageView.setImageResource(imageResId);
        Button readyButton = (Button) root.findViewById(R.id.btn_start);
        // Without swipeToExit no touch listener is set, so swiping the image does nothing.
        if (swipeToExit) {
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // Records where the finger went down; the distance checked below is
                            // measured from this point.
                            touchDownX = event.getX();
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_CANCEL: {
                            // a leftward swipe leaves the guide
                            float deltaX = touchDownX - event.getX();
                            // Example: down at x=300 and a move to x=270 gives deltaX 30, which
                            // exceeds 20 and triggers the exit. A move to x=290 (deltaX 10), or
                            // any rightward move (negative delta), does not. Checking ACTION_MOVE
                            // lets the exit fire mid-drag, not only on release.
                            if (!leaving && deltaX > 20 && deltaX < 5000) {
                                leaving = true;
                                goToMainAndFinish();
                            }
                        }
                    }
                    // Returning true for every action, ACTION_DOWN included, keeps the rest of the
                    // gesture coming to this listener.
                    return true;
                }
            });
        }
        return root;
    }

    /**
     * Starts the main screen, sets the first-open flag to false, then finishes the host activity,
     * so Back does not return to the guide.
     */
    private void goToMainAndFinish() {
        MainActivity.start(getActivity());
        AppPreferences.getInstance().setFirstOpen(false);
        getActivity().finish();
    }
}
