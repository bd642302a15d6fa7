/*
 * Runnable that shows a short toast with the stored text and context when run, which lets
 * DialogUtils.postToast show it on a handler's thread.
 */
package renlanix.android.marketmarks.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

    private String text;
    private Context context;

    public ToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
