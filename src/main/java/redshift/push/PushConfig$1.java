/*
 * Runnable bound to one PushConfig. When run, it reads the "requests_on_start" array with a null
 * default and posts an empty body to each URL in array order; if the array is absent, nothing is
 * sent.
 */
package redshift.push;

import redshift.util.NetUtil;

/**
 * Sends the requests stored under "requests_on_start".
 */
class PushConfig$1 implements Runnable {
    final PushConfig config;

    PushConfig$1(PushConfig config) {
        this.config = config;
    }

    @Override
    public void run() {

        String[] urls = config.getStringArray("requests_on_start", null);
        if (urls == null) {
            return;
        }

        for (String request : urls) {
            NetUtil.postAsync(request, "");
        }
    }
}
