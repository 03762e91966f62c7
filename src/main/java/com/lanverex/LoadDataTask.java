/*
 * Background task that sends an empty "/requestData" message to every connected node and shows the
 * no-phone text on the launch screen when none was reached. The activity is held weakly, so a
 * closed screen is not kept alive, and both phases return early or skip the update when it is
 * gone. The activity field must be assigned before execute is called.
 */
package com.lanverex;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.lanverex.hsaa.R;

import java.lang.ref.WeakReference;

/** Asks each connected phone for data. */
public class LoadDataTask extends AsyncTask<Void, Void, Boolean> {
    public WeakReference<LaunchActivity> activity;

    @Override
    protected Boolean doInBackground(Void... params) {
        LaunchActivity launchActivity = activity.get();
        if (launchActivity == null) {
            return false;
        }
        Context context = launchActivity.getApplicationContext();
        // Set to true only after a send completes, so an empty node list or a failure on the first
        // node leaves it false.
        boolean sent = false;
        try {
            for (Node node : Tasks.await(Wearable.getNodeClient(context).getConnectedNodes())) {
                // Tasks.await blocks this worker thread until the send finishes, so nodes are
                // messaged one after another.
                Tasks.await(Wearable.getMessageClient(context).sendMessage(node.getId(), "/requestData", new byte[0]));
                sent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sent;
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        LaunchActivity launchActivity = activity.get();
        // When at least one send succeeded the loading text is left as it is.
        if (!sent && launchActivity != null) {
            ((TextView) launchActivity.findViewById(R.id.noDataText)).setText(R.string.noPhone);
        }
    }
}
