// Stand-in for the app's backend, which cannot be had here: e-mail sign-in, the OAuth login and
// what the main screen asks at start (welcome-back reward, pop window, five-star task).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * E-mail captcha, register, login and password reset; OAuth login (refused: no sign-in service is
 * here); login notify; the pop window and its click; five-star done.
 */
class StartPaths {
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final State state;
    private final Random random = new Random();

    StartPaths(State state) {
        this.state = state;
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-user-service/account/email/captcha", this::captcha);
        routes.put("nc-user-service/account/email/register", this::register);
        routes.put("nc-user-service/account/email/login", this::login);
        routes.put("nc-user-service/account/email/password", this::resetPassword);
        routes.put("nc-user-service/account/login/oauth", this::oauth);
        routes.put("nc-user-service/account/login/notify", this::loginNotify);
        routes.put("nc-user-service/activity/getPopWindow", this::popWindow);
        routes.put("nc-novel-service/click/splashWindow", this::popClick);
        routes.put("nc-user-service/activity/fiveStarDone", this::fiveStarDone);
    }

    /** Keeps a new six-digit captcha for the address (the mail it would send). */
    private Object captcha(Request request) {
        String email = email(request);
        state.captchas.put(email, String.format("%06d", random.nextInt(1_000_000)));
        return null;
    }

    /**
     * Binds the signed-in guest to the e-mail (it keeps its coins and shelf), or makes a new
     * account when no guest is signed in.
     */
    private Object register(Request request) {
        String email = email(request);
        String password = password(request);
        if (byEmail(email) != null) {
            throw new ApiError(1003, "This e-mail is already registered");
        }
        useCaptcha(email, request.param("captcha"));
        Account account = request.account != null && request.account.guest ? request.account : state.newAccount();
        account.guest = false;
        account.emailRegister = true;
        account.email = email;
        account.password = password;
        String nickname = request.param("nickname");
        account.nickname = nickname == null || nickname.trim().isEmpty() ? email.substring(0, email.indexOf('@')) : nickname.trim();
        return new AccountPaths.LoginResult(state.newToken(account), true, 0, account);
    }

    private Object login(Request request) {
        Account account = byEmail(email(request));
        if (account == null || !String.valueOf(request.param("password")).equals(account.password)) {
            throw new ApiError(1002, "Wrong e-mail or password");
        }
        return new AccountPaths.LoginResult(state.newToken(account), false, 0, account);
    }

    /** A new password, proven by the captcha; the account is signed in with it. */
    private Object resetPassword(Request request) {
        String email = email(request);
        Account account = byEmail(email);
        if (account == null) {
            throw new ApiError(1006, "No account has this e-mail");
        }
        String password = password(request);
        useCaptcha(email, request.param("captcha"));
        account.password = password;
        return new AccountPaths.LoginResult(state.newToken(account), false, 0, account);
    }

    private Object oauth(Request request) {
        throw new ApiError(1005, "This sign-in service is not available");
    }

    /**
     * The app's start: an e-mail account back after rules.recallDays or more gets the recall award
     * once (added to its bonus); emailRecallAward is null otherwise.
     */
    private Object loginNotify(Request request) {
        Account account = request.account;
        Catalogue.Rules rules = state.catalogue.rules;
        long now = System.currentTimeMillis();
        Map<String, Integer> reward = new java.util.HashMap<>();
        reward.put("emailRecallAward", null);
        if (account.emailRegister && account.lastNotify > 0 && now - account.lastNotify >= rules.recallDays * DAY_MILLIS) {
            account.bonus += rules.emailRecallAward;
            reward.put("emailRecallAward", rules.emailRecallAward);
        }
        account.lastNotify = now;
        return reward;
    }

    /** The pop windows of the page not yet shown to the account; each shows once. */
    private Object popWindow(Request request) {
        int navCode = Integer.parseInt(request.param("navCode"));
        List<Catalogue.PopWindow> items = new ArrayList<>();
        for (Catalogue.PopWindow pop : state.catalogue.popWindows) {
            if (pop.navCode == navCode && request.account.shownPops.add(pop.id)) {
                items.add(pop);
            }
        }
        return Map.of("items", items);
    }

    /** Counted in State.clicks as "popWindow:ID". */
    private Object popClick(Request request) {
        state.clicks.merge("popWindow:" + request.param("id"), 1, Integer::sum);
        return null;
    }

    /** The five-star bonus, given once (AddBookshelf: awardAmount, 0 the second time). */
    private Object fiveStarDone(Request request) {
        int award = 0;
        if (!request.account.fiveStarDone) {
            request.account.fiveStarDone = true;
            award = state.catalogue.rules.fiveStarBonus;
            request.account.bonus += award;
        }
        return Map.of("awardAmount", award);
    }

    private Account byEmail(String email) {
        for (Account account : state.accounts.values()) {
            if (account.emailRegister && email.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    private static String email(Request request) {
        String email = request.param("email");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(1000, "Enter a valid e-mail");
        }
        return email.trim().toLowerCase();
    }

    private static String password(Request request) {
        String password = request.param("password");
        if (password == null || password.length() < 6) {
            throw new ApiError(1004, "The password needs at least 6 characters");
        }
        return password;
    }

    /** The captcha must be the one last sent to the address; it works once. */
    private void useCaptcha(String email, String captcha) {
        if (captcha == null || !captcha.equals(state.captchas.get(email))) {
            throw new ApiError(1001, "Wrong verification code");
        }
        state.captchas.remove(email);
    }
}
