/*
 * Touch listener that returns true for every event, consuming all touches on the view it is set on
 * so they go no further.
 */
package com.prinotra.android.YubiPhoto;

import android.view.MotionEvent;
import android.view.View;

final class PhotoMakerTouchConsumer implements View.OnTouchListener {
    
	final PhotoMaker maker;

    PhotoMakerTouchConsumer(PhotoMaker maker) {
        this.maker = maker;
    }
    
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    } // End onTouch
    
} // End Class
