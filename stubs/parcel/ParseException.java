// Stand-in for the ad/sign-in SDK, which no registry serves.
package parcel;

// Thrown when a parcel does not follow the safe-parcel layout.
public class ParseException extends RuntimeException {
    public ParseException(String message) {
        super(message);
    }
}
