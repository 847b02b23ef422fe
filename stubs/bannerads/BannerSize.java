// Stand-in for the ad/sign-in SDK, which no registry serves.
package bannerads;

public class BannerSize {
    public static final BannerSize SQUARE = new BannerSize(300, 250);
    public static final BannerSize INVALID = new BannerSize(0, 0);

    public final int width;
    public final int height;
    public boolean adaptive;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
