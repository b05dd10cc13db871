/*
 * Gates the activity's automatic-brightness start and stop actions behind the WRITE_SETTINGS
 * special permission. Each WithPermissionCheck entry point runs the action at once when the
 * permission is held or Settings.System.canWrite reports true. Otherwise it either hands the
 * activity a PermissionRequest so it can show a rationale, or sends the user straight to the
 * system write-settings screen. The request code on that launch tells onActivityResult which
 * action to resume when the user returns, where the permission is checked again and either the
 * action runs or a denial callback fires.
 */
package com.book.reader.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReadActivity3PermissionsDispatcher {

  /**
   * Request codes 2 and 3 are the only values onActivityResult acts on; they must stay distinct so
   * a returning result resumes the right action.
   */
  private static final int REQUEST_STARTAUTOBRIGHTNESS = 2;
  private static final String[] PERMISSION_STARTAUTOBRIGHTNESS =
      new String[] {"android.permission.WRITE_SETTINGS"};

  private static final int REQUEST_STOPAUTOBRIGHTNESS = 3;
  private static final String[] PERMISSION_STOPAUTOBRIGHTNESS =
      new String[] {"android.permission.WRITE_SETTINGS"};


  /**
   * Holds only static helpers, so it is never instantiated.
   */
  private ReadActivity3PermissionsDispatcher() {
  }

  static void startAutoBrightnessWithPermissionCheck(ReadActivity3 target) {
    // WRITE_SETTINGS is not granted through the normal runtime dialog, so canWrite is checked as a
    // second route; if either passes, the action runs without prompting.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTAUTOBRIGHTNESS) || Settings.System.canWrite(target)) {
      target.startAutoBrightness();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTAUTOBRIGHTNESS)) {
        target.showRationaleForSetting(new ReadActivity3StartAutoBrightnessPermissionRequest(target));
      } else {
        // Opens the system page where the user toggles write-settings access for this one package,
        // named by the package: URI.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + target.getPackageName()));
        target.startActivityForResult(intent, REQUEST_STARTAUTOBRIGHTNESS);
      }
    }
  }

  static void stopAutoBrightnessWithPermissionCheck(ReadActivity3 target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STOPAUTOBRIGHTNESS) || Settings.System.canWrite(target)) {
      target.stopAutoBrightness();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STOPAUTOBRIGHTNESS)) {
        target.showRationaleForSetting(new ReadActivity3StopAutoBrightnessPermissionRequest(target));
      } else {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + target.getPackageName()));
        target.startActivityForResult(intent, REQUEST_STOPAUTOBRIGHTNESS);
      }
    }
  }

  static void onActivityResult(ReadActivity3 target, int requestCode) {
    // Any request code other than 2 or 3 matches no case and is ignored.
    switch (requestCode) {
      case REQUEST_STARTAUTOBRIGHTNESS:
        // Checks again after the user returns from the settings page, because they may have come
        // back without granting access.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTAUTOBRIGHTNESS) || Settings.System.canWrite(target)) {
          target.startAutoBrightness();
        } else {
          // With no rationale to show, the denial is treated as permanent and
          // showNeverAskForSetting fires; otherwise showDeniedForSetting fires.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTAUTOBRIGHTNESS)) {
            target.showNeverAskForSetting();
          } else {
            target.showDeniedForSetting();
          }
        }
        break;
      case REQUEST_STOPAUTOBRIGHTNESS:
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STOPAUTOBRIGHTNESS) || Settings.System.canWrite(target)) {
          target.stopAutoBrightness();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STOPAUTOBRIGHTNESS)) {
            target.showNeverAskForSetting();
          } else {
            target.showDeniedForSetting();
          }
        }
        break;
    }
  }

  private static final class ReadActivity3StartAutoBrightnessPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a finished activity alive; proceed and
     * cancel do nothing once it has been cleared.
     */
    private final WeakReference<ReadActivity3> weakTarget;

    private ReadActivity3StartAutoBrightnessPermissionRequest(ReadActivity3 target) {
      this.weakTarget = new WeakReference<>(target);
    }

    /**
     * Runs when the user accepts the rationale; opens the same settings page with request code 2,
     * so onActivityResult resumes startAutoBrightness.
     */
    @Override
    public void proceed() {
      ReadActivity3 target = weakTarget.get();
      if (target == null) return;
      Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
              Uri.parse("package:" + target.getPackageName()));
      target.startActivityForResult(intent, REQUEST_STARTAUTOBRIGHTNESS);
    }

    /**
     * Runs when the user declines the rationale; reports the denial without opening the settings
     * page.
     */
    @Override
    public void cancel() {
      ReadActivity3 target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForSetting();
    }
  }

  /**
   * Works like the start request, but proceed uses request code 3, so the result resumes
   * stopAutoBrightness.
   */
  private static final class ReadActivity3StopAutoBrightnessPermissionRequest implements PermissionRequest {
    private final WeakReference<ReadActivity3> weakTarget;

    private ReadActivity3StopAutoBrightnessPermissionRequest(ReadActivity3 target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      ReadActivity3 target = weakTarget.get();
      if (target == null) return;
      Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
              Uri.parse("package:" + target.getPackageName()));
      target.startActivityForResult(intent, REQUEST_STOPAUTOBRIGHTNESS);
    }

    @Override
    public void cancel() {
      ReadActivity3 target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForSetting();
    }
  }
}
