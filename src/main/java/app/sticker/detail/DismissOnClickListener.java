/*
 * Shared, stateless dialog button handler that closes whichever dialog it is attached to, whatever
 * button index was pressed.
 */
package app.sticker.detail;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    private DismissOnClickListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
