// Stand-in for the ad/sign-in SDK, which no registry serves.
package bannerads;

public class AdLoadRequest {
    public AdLoadRequest(Builder builder) {
    }

    public static class Builder {
    }
}
