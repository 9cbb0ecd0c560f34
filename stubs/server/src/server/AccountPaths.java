// Stand-in for the app's backend, which cannot be had here: the account and app-start paths.
package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * nc-user-service account paths and common/init.
 */
class AccountPaths {
    private final State state;

    AccountPaths(State state) {
        this.state = state;
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-user-service/account/guest/login", this::guestLogin);
        routes.put("nc-user-service/account/profile", this::profile);
        routes.put("nc-user-service/common/init", this::init);
    }

    /** The app's LoginResultBean: the token to send from now on and the account it signs in. */
    static class LoginResult {
        String token;
        /** True when this login created the account. */
        boolean register;
        /** Bonus given by this login (already added to account.bonus). */
        int awardBonus;
        Account account;

        LoginResult(String token, boolean register, int awardBonus, Account account) {
            this.token = token;
            this.register = register;
            this.awardBonus = awardBonus;
            this.account = account;
        }
    }

    /** Every guest login makes a new guest account with the new-user bonus and free passes. */
    private Object guestLogin(Request request) {
        Catalogue.Rules rules = state.catalogue.rules;
        Account account = state.newAccount();
        account.guest = true;
        account.nickname = rules.guestNickname + account.userId;
        account.bonus += rules.newUserBonus;
        for (int bookId : rules.newUserPassBooks) {
            account.freePass++;
            account.freePassRecords.add(new Account.FreePassRecord(0, bookId, System.currentTimeMillis()));
        }
        return new LoginResult(state.newToken(account), true, rules.newUserBonus, account);
    }

    /**
     * The signed-in account. The app reads it as AccountBean and as ProfileBean, which names the
     * nickname userName.
     */
    private Object profile(Request request) {
        JsonObject profile = MangaServer.GSON.toJsonTree(request.account).getAsJsonObject();
        profile.addProperty("userName", request.account.nickname);
        return profile;
    }

    /** The app config (ConfigBean). */
    private Object init(Request request) {
        return state.catalogue.config;
    }
}
