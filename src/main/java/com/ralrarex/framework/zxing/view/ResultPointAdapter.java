/*
 * Passes each candidate point that the ZXing decoder reports during a scan straight to the
 * ViewfinderView, which adds it to its set and draws it on its next frame.
 */
package com.ralrarex.framework.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

    /**
     * Forwards possible result points to the viewfinder view.
     */
    public final class ResultPointAdapter implements ResultPointCallback {

        private final ViewfinderView viewfinderView;

        public ResultPointAdapter(ViewfinderView viewfinderView) {
            this.viewfinderView = viewfinderView;
        }

        @Override
        public void foundPossibleResultPoint(ResultPoint dest) {
            viewfinderView.addPossibleResultPoint(dest);
        }
    }
