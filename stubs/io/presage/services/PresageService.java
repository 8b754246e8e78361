// Stand-in for the Presage ad SDK's tick service (ad service, not served by any registry): the
// SDK's own AbstractPresageService runs it; with no Presage server there is no task to register.
package io.presage.services;

public class PresageService extends AbstractPresageService {

    @Override
    public void initTasks() {
    }
}
