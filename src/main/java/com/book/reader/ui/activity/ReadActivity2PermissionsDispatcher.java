/*
 * Gates the two auto-brightness actions of ReadActivity2 behind the WRITE_SETTINGS permission.
 * Each *WithPermissionCheck method runs its action at once when either the permission check or
 * Settings.System.canWrite passes. Otherwise it hands the activity a PermissionRequest so it can
 * show a rationale, or it opens the system write-settings screen for this package with a request
 * code. The activity must pass its onActivityResult here with that code, so access is checked
 * again and the action runs or a denial is shown. Both actions share the same permission and the
 * same rationale, denied and never-ask callbacks on the activity.
 */
package com.book.reader.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReadActivity2PermissionsDispatcher {

    /**
     * Both arrays name the same permission; keeping two lets each action be checked under its own
     * constant.
     */
    private static final String[] PERMISSION_STARTAUTOBRIGHTNESS = new String[]{"android.permission.WRITE_SETTINGS"};

    /**
     * The two request codes must stay distinct. onActivityResult tells start from stop only by
     * these values.
     */
    private static final int REQUEST_STARTAUTOBRIGHTNESS = 0;

    private static final String[] PERMISSION_STOPAUTOBRIGHTNESS = new String[]{"android.permission.WRITE_SETTINGS"};

    private static final int REQUEST_STOPAUTOBRIGHTNESS = 1;

    private ReadActivity2PermissionsDispatcher() {
    }

    static void startAutoBrightnessWithPermissionCheck(ReadActivity2 target) {
        // The action runs when either check passes, so a grant reported by canWrite is enough even
        // if the plain permission check fails; with canWrite true, startAutoBrightness runs here
        // at once.
        if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTAUTOBRIGHTNESS) && !Settings.System.canWrite(target)) {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTAUTOBRIGHTNESS)) {
                target.showRationaleForSetting(new ReadActivity2StartAutoBrightnessPermissionRequest(target));
            } else {
                // The package: URI opens the write-settings page for this app rather than the
                // general list, and the reply arrives in onActivityResult with code 0.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + target.getPackageName()));
                target.startActivityForResult(intent, REQUEST_STARTAUTOBRIGHTNESS);
            }
        } else {
            target.startAutoBrightness();
        }
    }

    static void stopAutoBrightnessWithPermissionCheck(ReadActivity2 target) {
        if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_STOPAUTOBRIGHTNESS) && !Settings.System.canWrite(target)) {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STOPAUTOBRIGHTNESS)) {
                target.showRationaleForSetting(new ReadActivity2StopAutoBrightnessPermissionRequest(target));
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + target.getPackageName()));
                target.startActivityForResult(intent, REQUEST_STOPAUTOBRIGHTNESS);
            }
        } else {
            target.stopAutoBrightness();
        }
    }

    /**
     * Takes the code from the activity's own onActivityResult and ignores any result data,
     * checking access afresh after the user leaves the settings screen. For example, returning
     * with access granted and code 0 runs startAutoBrightness. Codes other than 0 and 1 do
     * nothing.
     */
    static void onActivityResult(ReadActivity2 target, int requestCode) {
        switch (requestCode) {
            case REQUEST_STARTAUTOBRIGHTNESS:
                if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTAUTOBRIGHTNESS) && !Settings.System.canWrite(target)) {
                    // When no rationale should be shown the refusal is treated as never-ask;
                    // otherwise it is an ordinary denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTAUTOBRIGHTNESS)) {
                        target.showNeverAskForSetting();
                    } else {
                        target.showDeniedForSetting();
                    }
                } else {
                    target.startAutoBrightness();
                }
                break;
            case REQUEST_STOPAUTOBRIGHTNESS:
                if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_STOPAUTOBRIGHTNESS) && !Settings.System.canWrite(target)) {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STOPAUTOBRIGHTNESS)) {
                        target.showNeverAskForSetting();
                    } else {
                        target.showDeniedForSetting();
                    }
                } else {
                    target.stopAutoBrightness();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to showRationaleForSetting so the activity's rationale UI can later continue or
     * abandon the start request. The activity is held weakly so a pending request does not keep it
     * alive, and once it has been collected, proceed and cancel do nothing.
     */
    private static final class ReadActivity2StartAutoBrightnessPermissionRequest implements PermissionRequest {
        private final WeakReference<ReadActivity2> weakTarget;

        private ReadActivity2StartAutoBrightnessPermissionRequest(ReadActivity2 target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            ReadActivity2 target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            // Uses the same settings screen and request code as the direct path, so the reply is
            // handled by the start branch of onActivityResult.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + target.getPackageName()));
            target.startActivityForResult(intent, REQUEST_STARTAUTOBRIGHTNESS);
        }

        public void cancel() {
            ReadActivity2 target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            // Declining the rationale counts as a plain denial, not never-ask.
            target.showDeniedForSetting();
        }
    }

    /**
     * Mirrors the start request and differs only in using request code 1, which routes the result
     * to the stop branch.
     */
    private static final class ReadActivity2StopAutoBrightnessPermissionRequest implements PermissionRequest {
        private final WeakReference<ReadActivity2> weakTarget;

        private ReadActivity2StopAutoBrightnessPermissionRequest(ReadActivity2 target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            ReadActivity2 target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + target.getPackageName()));
            target.startActivityForResult(intent, REQUEST_STOPAUTOBRIGHTNESS);
        }

        public void cancel() {
            ReadActivity2 target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDeniedForSetting();
        }
    }
}
