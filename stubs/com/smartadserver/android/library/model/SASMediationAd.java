// Stand-in for the Smart AdServer SDK's mediation candidate of a native ad (ad service, not
// served by any registry).
package com.smartadserver.android.library.model;

public class SASMediationAd {
}
