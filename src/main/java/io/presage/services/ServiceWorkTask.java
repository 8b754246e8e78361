package io.presage.services;

import android.os.AsyncTask;

import io.presage.services.tasks.Task;

/**
 * Runs every registered task once in the background.
 *
 */
final class ServiceWorkTask extends AsyncTask<Void, Void, String> {

    /**
     * The PresageService
     */
    final AbstractPresageService service;

    /**
     * @param service The PresageService whose tasks are run.
     */
    ServiceWorkTask(AbstractPresageService service) {
        super();

        this.service = service;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
     */
    @Override
    protected final String doInBackground(Void... params) {
        /*
         * Run all registered tasks once.
         */
        for (Task task : service.tasks.values()) {
            if (isCancelled()) {
                return null;
            }
            task.prepare();
            task.execute();
        }
        return null;
    }

}
