// Stand-in for the Presage ad SDK's zone of a multi-webview ad (ad service, not served by any
// registry): where one web view of the ad sits; its parts are the SDK's own Size, Position and
// Margins.
package io.presage.model;

import java.util.List;

public class Zone {

    private Size size;
    private List<String> gravity;
    private Position position;
    private Margins margins;
    private String background;

    public Size getSize() {
        return size;
    }

    public List<String> getGravity() {
        return gravity;
    }

    public Position getPosition() {
        return position;
    }

    public Margins getMargins() {
        return margins;
    }

    public String getBackground() {
        return background;
    }
}
