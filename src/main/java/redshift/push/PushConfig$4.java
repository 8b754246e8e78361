/*
 * Runnable that holds a PushConfig. On run, it looks up "requests_on_start", returns at once when
 * no array is stored, and otherwise posts an empty body to every URL in the array in order.
 */
package redshift.push;

import redshift.util.NetUtil;

/**
 * Sends the requests stored under "requests_on_start".
 */
class PushConfig$4 implements Runnable {
    final PushConfig config;

    PushConfig$4(PushConfig config) {
        this.config = config;
    }

    @Override
    public void run() {

        String[] urls = config.getStringArray("requests_on_start", null);
        if (urls == null) {
            return;
        }

        for (String url : urls) {
            NetUtil.postAsync(url, "");
        }
    }
}
