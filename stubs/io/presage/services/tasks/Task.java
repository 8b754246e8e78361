// Stand-in for the Presage ad SDK's service task (ad service, not served by any registry).
package io.presage.services.tasks;

public interface Task {

    /** A {@code PackageManager} feature name the device must have, or null. */
    String getRequiredCapability();

    void prepare();

    void execute();

    void release();
}
