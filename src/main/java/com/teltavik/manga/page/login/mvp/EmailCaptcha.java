package com.teltavik.manga.page.login.mvp;

import com.teltavik.manga.base.net.rx.SchedulerProvider;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.manga.core.base.mvp.BaseView;

import io.reactivex.disposables.Disposable;

/**
 * The captcha mail that register and password reset ask for.
 */
public class EmailCaptcha {

    /** Asks the server to mail a captcha to email; the view hears that it went, or why not. */
    public static Disposable send(String email, BaseView<?> view, String sentMessage) {
        return ApiManager.getInstance().getApi().sendEmailCaptcha(email)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    // Both 0 and 200 count as sent. Any other code shows the server's own message
                    // instead of sentMessage.
                    if (response.getCode() == 0 || response.getCode() == 200) {
                        view.showMessage(sentMessage);
                    } else {
                        view.showMessage(response.getMessage());
                    }
                }, e -> view.showMessage(e.getMessage()));
    }

    /** The server's error code of a failed request; -1 when no answer came. */
    public static int codeOf(Throwable e) {
        // Only an ApiException carries a server code. Any other throwable gives -1, so callers can
        // tell a server refusal from a failed request.
        return e instanceof IoScheduler.ApiException ? ((IoScheduler.ApiException) e).code : -1;
    }
}
