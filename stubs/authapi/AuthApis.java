// Stand-in for the ad/sign-in SDK, which no registry serves.
package authapi;

public class AuthApis {
    // The auth API: a key of ClientConfig.apiSettings.
    public static final Object api = new Object();
}
