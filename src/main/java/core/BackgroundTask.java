/*
 * Minimal async task runner built on a shared thread pool.
 */
package core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a worker thread, then onPostExecute on the main thread.
 */
public abstract class BackgroundTask {

    /**
     * A cached pool reuses idle threads and creates new ones as needed, so several tasks can run
     * at the same time.
     */
    private static final Executor executor = Executors.newCachedThreadPool();

    public BackgroundTask(int i) {
    }

    public abstract void doInBackground(Object o);

    public abstract void onPostExecute();

    public void execute() {
        // Created on the calling thread but bound to the main looper, so the post below lands on
        // the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The task passes itself as the argument.
                doInBackground(BackgroundTask.this);
                // Reached only if doInBackground returns normally; if it throws, onPostExecute
                // never runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute();
                    }
                });
            }
        });
    }
}
