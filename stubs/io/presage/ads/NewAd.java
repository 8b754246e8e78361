// Stand-in for the Presage ad SDK's ad (ad service, not served by any registry); the viewers
// only pass it through.
package io.presage.ads;

public class NewAd {
}
