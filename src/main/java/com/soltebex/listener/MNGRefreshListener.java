package com.soltebex.listener;

/**
 * Outcome of each automatic refresh of a shown banner or infeed.
 */
public interface MNGRefreshListener {

    void onRefreshSucceed();

    void onRefreshFailed(Exception exception);
}
