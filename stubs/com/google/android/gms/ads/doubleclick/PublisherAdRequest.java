// Stand-in for Google Mobile Ads' PublisherAdRequest (ad network SDK, not served by any registry):
// the targeting is ignored: a stand-in ad is chosen by ad unit only.
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

import java.util.Date;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public Builder addKeyword(String keyword) {
            return this;
        }

        public Builder setBirthday(Date birthday) {
            return this;
        }

        public Builder setGender(int gender) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
