// Stand-in for the ad/sign-in SDK, which no registry serves.
package v5;

// An ad request, made from its builder.
public class c_2 {
    public c_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
