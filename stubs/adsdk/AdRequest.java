// Stand-in for the ad/sign-in SDK, which no registry serves.
package adsdk;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public AdRequest(AdRequestBuilder builder) {
    }

    public static class AdRequestBuilder {
        public final Params params = new Params();
    }

    public static class Params {
        public final List<String> testDevices = new ArrayList<>();
    }
}
