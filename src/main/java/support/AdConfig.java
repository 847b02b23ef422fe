/*
 * Plain holder of ad settings as public strings; each starts empty, and the tests build a fresh
 * one to switch ads off.
 */
package support;

/**
 * The ad settings RemoteConfigLoader reads from the remote config.
 */
public class AdConfig {
    public String status = "";
    public String appId = "";
    public String bannerId = "";
    public String interstitialId = "";
    public String rewardedId = "";
    public String openAppId = "";
}
