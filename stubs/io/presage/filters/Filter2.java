// Stand-in for the Presage ad SDK's server-sent filter (ad service, not served by any registry).
package io.presage.filters;

import java.util.Map;

public class Filter2 {

    private final Map<String, String> values;

    public Filter2(Map<String, String> values) {
        this.values = values;
    }
}
