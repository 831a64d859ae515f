/*
 * Robolectric tests that check the generated R class, layouts and manifest against the packaged
 * resources at SDK 35. The tests share one application context. The first test walks every R inner
 * class by reflection and loads sample values. The second inflates layouts and looks for their
 * views. The third reads the declared permission and the app label and icon through the package
 * manager.
 */
package com.veldanix.up;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyFieldNamesItsResourceAndTheValuesLoad() throws Exception {
        var resources = context.getResources();
        for (Class<?> type : R.class.getClasses()) {
            for (var field : type.getFields()) {
                // Resource ids are static int fields, so a null receiver is enough.
                int id = field.getInt(null);
                assertEquals("com.veldanix.up:" + type.getSimpleName() + "/" + field.getName(), resources.getResourceName(id));
                // Passing true resolves references, and a missing id throws instead of returning.
                resources.getValue(id, new TypedValue(), true);
            }
        }
        assertEquals(" seconds.", resources.getString(R.string.unityads_video_end_suffix));
        assertTrue(resources.getBoolean(R.bool.ga_reportUncaughtExceptions));
        AnimationUtils.loadAnimation(context, R.anim.fade_out);
        var paths = resources.getXml(R.xml.file_paths);
        // The first advance leaves the document start; each nextTag skips whitespace and then
        // stops on the next tag, so the parser lands on the element checked below.
        paths.next();
        paths.nextTag();
        paths.nextTag();
        assertEquals("files-path", paths.getName());
    }

    @Test
    public void layoutsHoldTheirViews() {
        inflate(R.layout.promotion, R.id.banner_image, R.id.closeBtn, R.id.validateBtn);
        inflate(R.layout.unityads_button_pause, R.id.unityAdsPauseButton);
        // No ids are given, so this only checks that the layout inflates.
        inflate(R.layout.unityads_view_video_paused);
        inflate(R.layout.unityads_view_video_play, R.id.unityAdsVideoView, R.id.unityAdsVideoSkipText,
                R.id.unityAdsVideoBufferingText, R.id.unityAdsVideoCountDown, R.id.unityAdsVideoTimeLeftText,
                R.id.unityAdsAudioToggleView, R.id.unityAdsMuteButtonSpeakerX);
    }

    private void inflate(int layout, int... ids) {
        // With a null root, the returned view is the layout's root, and findViewById searches it
        // and all its descendants.
        var view = LayoutInflater.from(context).inflate(layout, null);
        for (int id : ids) {
            assertNotNull(view.findViewById(id));
        }
    }

    @Test
    public void manifestDeclaresAndUsesTheSignaturePermission() throws Exception {
        var manager = context.getPackageManager();
        // getProtection strips flag bits, so only the base signature level is compared.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, manager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).getProtection());
        var app = manager.getPackageInfo("com.veldanix.up", PackageManager.GET_PERMISSIONS);
        // Index 0 expects this permission to be the first one requested in the manifest.
        assertEquals(Manifest.permission.C2D_MESSAGE, app.requestedPermissions[0]);
        assertEquals(R.string.app_name, app.applicationInfo.labelRes);
        assertEquals(R.drawable.app_icon, app.applicationInfo.icon);
    }
}
