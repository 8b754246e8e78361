package com.soltebex.sdk.vpaid;

/**
 * Told when a VPAID ad ends (stopped, completed, closed or failed).
 */
public interface MNGVpaidCloseListener {
    void onClose();
}
