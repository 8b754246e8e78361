package redshift.push;

/**
 * Runnable that, when run, calls PushConfig.sendRequests on the held config with both other
 * arguments null.
 */
class PushConfig$2 implements Runnable {
    final PushConfig config;

    PushConfig$2(PushConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        PushConfig.sendRequests(config, null, null);
    }
}
