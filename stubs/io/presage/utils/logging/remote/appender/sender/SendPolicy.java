// Stand-in for the Presage ad SDK's log send policy (ad service, not served by any registry).
package io.presage.utils.logging.remote.appender.sender;

public interface SendPolicy {

    boolean canSend();
}
