// Stand-in for the networkevents library's BusWrapper (not served by any registry): the event bus the library posts
// its connectivity events to.
package com.github.pwittchen.networkevents.library;

public interface BusWrapper {

    void post(Object event);

    void register(Object object);

    void unregister(Object object);
}
