/*
 * Dialog button listener that ignores which button was pressed and asks its FrameChooser to remove
 * dialog 102.
 */
package com.prinotra.android.YubiPhoto;

import android.content.DialogInterface;

final class FrameChooserDialogListener implements DialogInterface.OnClickListener {
    
	final FrameChooser chooser;

    FrameChooserDialogListener(FrameChooser chooser) {
        this.chooser = chooser;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
    	chooser.removeDialog(102);
    } // End onClick
    
} // End Class
