/*
 * Adapts AsyncTask to a SyncTaskCallbacker by forwarding each lifecycle hook, with its arguments,
 * to the callbacker method of the same name. The callbacker's background work runs off the main
 * thread, while its pre, progress and post callbacks run on the main thread.
 */
package com.meldelix.basic.utils;

import android.os.AsyncTask;

import com.meldelix.basic.interfaces.SyncTaskCallbacker;

public class AsyTask extends AsyncTask<String, Integer, String> {

    private SyncTaskCallbacker callbacker = null;

    public AsyTask(SyncTaskCallbacker syncTaskCallbacker){
        callbacker = syncTaskCallbacker;
    }

    @Override
    protected String doInBackground(String... params) {
        return callbacker.doInBackground(params);
    }

    @Override
    protected void onPostExecute(final String result) {
        callbacker.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        callbacker.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callbacker.onProgressUpdate(values);
    }

    /**
     * publishProgress is protected, so background code in the callbacker calls this to get
     * progress delivered to onProgressUpdate.
     */
    public void sendProgress(final Integer... values){
        publishProgress(values);
    }

}
