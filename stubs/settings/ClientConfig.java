// Stand-in for the ad/sign-in SDK, which no registry serves.
package settings;

import android.accounts.Account;

import java.util.Map;
import java.util.Set;

// A client's settings: the account, settings per API and the scopes it needs.
public class ClientConfig {
    public final Account account;
    public final Map<Object, Object> apiSettings;
    public final Set<String> requiredScopes;

    public ClientConfig(Account account, Map<Object, Object> apiSettings, Set<String> requiredScopes) {
        this.account = account;
        this.apiSettings = apiSettings;
        this.requiredScopes = requiredScopes;
    }
}
