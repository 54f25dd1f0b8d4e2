/*
 * Click listener that opens PhotoMaker's frame-location dialog, logging through DebugLog any
 * exception the dialog setup throws instead of letting it escape the click.
 */
package com.prinotra.android.YubiPhoto;

import android.view.View;

import com.prinotra.android.tracking.DebugLog;

final class ShowFrameDialogListener implements View.OnClickListener {
    
	final PhotoMaker maker;

    ShowFrameDialogListener(PhotoMaker maker) {
        this.maker = maker;
    }
    
    public final void onClick(View view) {
        try {
        	maker.showFrameLocationDialog();
        } catch (Exception e) {
        	DebugLog.logException(e);
        }
    } // End onClick
    
} // End Class
