package ezy.boost.update;

/** Stand-in for the unserved app-updater library (ezy.boost.update): asks the user about a found update. */
public interface IUpdatePrompter {
    void prompt(IUpdateAgent agent);
}
