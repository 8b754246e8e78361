// Stand-in for the Smart AdServer SDK's native video ad element (ad service, not served by any
// registry).
package com.smartadserver.android.library.model;

public class SASNativeVideoAdElement extends SASAdElement {
}
