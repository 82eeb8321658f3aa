/*
 * Checks under Robolectric that the packaged resources match what the code expects: the
 * application's label, icon, banner and theme, the theme's full-screen and no-title flags, the ad
 * video layouts and their child views, and every generated R constant. A shared helper walks
 * R.string and R.drawable by reflection and loads each entry whose name starts with a given
 * prefix. Every test reads from the one application held in a field, so the tests need no setup or
 * order.
 */
package com.lanvalio.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartsWithItsLabelIconBannerAndFullScreenTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.lanvalio.jump", app.getPackageName());
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        // Attributes come back in the order requested, so index 0 is windowFullscreen and index 1
        // is windowNoTitle; the false default makes a missing attribute fail the test.
        TypedArray theme = app.obtainStyledAttributes(info.theme,
                new int[] {android.R.attr.windowFullscreen, android.R.attr.windowNoTitle});
        assertTrue(theme.getBoolean(0, false));
        assertTrue(theme.getBoolean(1, false));
        theme.recycle();
    }

    @Test
    public void adVideoLayoutsInflateWithTheirViews() throws Exception {
        // The theme wrapper lets theme attributes referenced by the layouts resolve; a null root
        // makes each layout its own top-level view.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.UnityThemeSelector));
        View toggle = inflater.inflate(R.layout.unityads_button_audio_toggle, null);
        View pause = inflater.inflate(R.layout.unityads_button_pause, null);
        View play = inflater.inflate(R.layout.unityads_view_video_play, null);
        assertNotNull(inflater.inflate(R.layout.unityads_view_video_paused, null));
        assertNotNull(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerWaves));
        assertNotNull(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerX));
        assertNotNull(pause.findViewById(R.id.unityAdsPauseButton));
        assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof VideoView);
        for (int id : new int[] {R.id.unityAdsVideoSkipText, R.id.unityAdsVideoBufferingText,
                R.id.unityAdsVideoCountDown, R.id.unityAdsAudioToggleView}) {
            assertNotNull(play.findViewById(id));
        }
        // The time-left views are searched inside the countdown view, so they must be its
        // descendants, not merely present somewhere in the play layout.
        View countDown = play.findViewById(R.id.unityAdsVideoCountDown);
        for (int id : new int[] {R.id.unityAdsVideoTimeLeftPrefix, R.id.unityAdsVideoTimeLeftText,
                R.id.unityAdsVideoTimeLeftSuffix}) {
            assertNotNull(countDown.findViewById(id));
        }
        assertTextsAndIconsLoad("unityads_");
    }

    @Test
    public void sharePanelTextsAndIconsLoad() throws Exception {
        assertTextsAndIconsLoad("ssdk_");
    }

    @Test
    public void everyConstantNamesThePackagedResource() throws Exception {
        Resources res = app.getResources();
        // Each public nested class such as R.string or R.id must match the type name its ids
        // resolve to, and each field name must match the entry name, so a constant pointing at the
        // wrong resource fails with that field's name as the message.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
            }
        }
    }

    private void assertTextsAndIconsLoad(String prefix) throws Exception {
        int texts = 0;
        int icons = 0;
        // The counters make a prefix that matches no string or no drawable fail, rather than pass
        // with nothing checked; an empty string value also fails.
        for (Field field : R.string.class.getFields()) {
            if (field.getName().startsWith(prefix)) {
                assertFalse(field.getName(), app.getString(field.getInt(null)).isEmpty());
                texts++;
            }
        }
        for (Field field : R.drawable.class.getFields()) {
            if (field.getName().startsWith(prefix)) {
                assertNotNull(field.getName(), app.getDrawable(field.getInt(null)));
                icons++;
            }
        }
        assertTrue(texts > 0 && icons > 0);
    }
}
