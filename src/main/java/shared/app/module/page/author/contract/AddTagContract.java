package shared.app.module.page.author.contract;

/**
 * The tag presenter's contract; the tag picker names it AddTagPresenter.
 */
public interface AddTagContract extends AddTagPresenter {
}
