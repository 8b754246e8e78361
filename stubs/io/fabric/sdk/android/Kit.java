// Stand-in for Fabric's Kit (the base of Fabric SDK components such as Crashlytics; not served by any registry).
package io.fabric.sdk.android;

public abstract class Kit {
}
