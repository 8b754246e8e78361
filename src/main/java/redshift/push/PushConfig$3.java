package redshift.push;

/**
 * Runnable that, when run, passes the held config to PushConfig.startRequests.
 */
class PushConfig$3 implements Runnable {
    final PushConfig config;

    PushConfig$3(PushConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        PushConfig.startRequests(config);
    }
}
