package ezy.boost.update;

/** Stand-in for the unserved app-updater library (ezy.boost.update): turns the check URL's body into an UpdateInfo. */
public interface IUpdateParser {
    UpdateInfo parse(String source) throws Exception;
}
