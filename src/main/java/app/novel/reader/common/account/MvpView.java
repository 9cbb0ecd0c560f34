package app.novel.reader.common.account;

/**
 * Marks a class as one side of an MVP pair; it has no members of its own.
 */
public interface MvpView {
}
