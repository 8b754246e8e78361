// Stand-in for the AdsWizz SDK's ad metadata item under its obfuscated name com.adswizz.sdk.h (the SDK is not served
// by any registry); AdswizzEvent only carries it.
package com.adswizz.sdk;

public class h {
}
