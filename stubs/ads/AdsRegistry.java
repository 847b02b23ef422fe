// Stand-in for the ad/sign-in SDK, which no registry serves.
package ads;

// The shared ads instance.
public class AdsRegistry {
    public static final AdsRegistry instance = new AdsRegistry();

    public final DisplayUtil displayUtil = new DisplayUtil();
}
