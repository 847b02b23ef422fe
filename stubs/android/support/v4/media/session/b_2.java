// Stand-in for the ad/sign-in SDK, which no registry serves.
package android.support.v4.media.session;

// Close-button sizes in dp: a left padding, b right padding, c bottom padding, d icon size.
public class b_2 {
    public int a;
    public int b;
    public int c;
    public int d;
}
