package ezy.boost.update;

/** Stand-in for the unserved app-updater library (ezy.boost.update): the found update, and the way to fetch it. */
public interface IUpdateAgent {
    UpdateInfo getInfo();

    void update();
}
