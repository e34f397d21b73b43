// A plain stand-in for the SmartAd ad SDK, which no registry here serves: the confirmation dialog
// without its ad.
package kr.docs.smartad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SmartAdAlert {

    public interface SmartAdAlertListener {

        void result(int which);
    }

    public static void confirm(Context context, int network, String admobId, String facebookId, String message,
                               final SmartAdAlertListener listener) {
        // The network and both ad ids are not used here.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(1);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(0);
                    }
                })
                .show();
    }
}
