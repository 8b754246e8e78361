// Stand-in for the Presage ad SDK's tick service (ad service, not served by any registry): the
// SDK's own AbstractPresageService runs it; its one task fetches the server's actions off the main
// thread and runs them, once at start and then every five minutes.
package io.presage.services;

import io.presage.Presage;
import io.presage.services.tasks.Task;
import io.presage.utils.ws.WebService;

public class PresageService extends AbstractPresageService {

    @Override
    public void initTasks() {
        final WebService ws = Presage.getInstance().getWS();
        registerTask(new Task() {
            @Override
            public String getRequiredCapability() {
                return null;
            }

            @Override
            public void prepare() {
                ws.fetchActions();
            }

            @Override
            public void execute() {
                ws.runActions();
            }

            @Override
            public void release() {
            }
        }, "actions", Schedule.periodic(300).setIntervalSeconds());
    }
}
