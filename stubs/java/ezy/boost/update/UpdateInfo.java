package ezy.boost.update;

/**
 * Stand-in for the unserved app-updater library (ezy.boost.update): what an update check found, filled
 * by the app's IUpdateParser and read by its prompter.
 */
public class UpdateInfo {
    public boolean hasUpdate;
    public boolean isSilent;
    public boolean isForce;
    public boolean isIgnorable;
    public int versionCode;
    public String versionName;
    public String updateContent;
    public String url;
    public String md5;
    public long size;
}
