// Stand-in for the Telbevio ad SDK's Ad (ad network SDK, not served by any registry): an ad the
// SDK loaded.
package com.telbevio.sdk.android;

public interface Ad {
}
