// Stand-in for the ad/sign-in SDK, which no registry serves.
package authapi;

// Options of the auth API.
public class AuthOptions {
}
