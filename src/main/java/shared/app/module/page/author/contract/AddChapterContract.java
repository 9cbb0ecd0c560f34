package shared.app.module.page.author.contract;

/**
 * The chapter presenter's contract; the screen names it AddChapterPresenter.
 */
public interface AddChapterContract extends AddChapterPresenter {
}
