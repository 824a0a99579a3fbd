/*
 * Hooks for a task's start, progress, string-in background work and result.
 */
package com.meldelix.basic.interfaces;

public interface SyncTaskCallbacker {
    void onPreExecute();

    void onProgressUpdate(Integer... values);

    String doInBackground(String... params);

    void onPostExecute(String result);
}
