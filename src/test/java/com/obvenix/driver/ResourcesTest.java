/*
 * Robolectric tests that load the app's resources and check them against the generated R class.
 * One Application and its Resources, fetched when each test instance is built, serve every test:
 * ids map back to their own names, manifest values match R, themes yield their declared colours
 * and packaged files decode.
 */
package com.obvenix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdOfRResolvesToItsOwnTypeAndName() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        assertEquals(type.getSimpleName() + "/" + field.getName(),
            res.getResourceName(field.getInt(null)).replace("com.obvenix.driver:", "").replace('.', '_'));
        count++;
      }
    }
    // Counts fields across all nested R classes, so adding or removing any resource changes this
    // total.
    assertEquals(47, count);
  }

  @Test
  public void hostStartsTheAppFromItsManifest() {
    assertEquals(res.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
    assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
    assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
  }

  @Test
  public void themesApplyTheirColours() {
    assertEquals(res.getColor(R.color.colorPrimary, null), themeColour(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(res.getColor(R.color.splashscreen_background, null),
        themeColour(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
  }

  @Test
  public void fontsAndBackIconsAreThePackagesFiles() throws Exception {
    // readInt reads four bytes big-endian, and a TrueType font begins with 0x00010000.
    assertEquals("TrueType version", 0x00010000, new DataInputStream(res.openRawResource(
        R.raw.node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons)).readInt());
    assertTrue(BitmapFactory.decodeResource(res,
        R.drawable.node_modules_reactnavigation_elements_src_assets_backicon).getWidth() > 1);
  }

  private int themeColour(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    // With default 0, an attribute the style never sets yields 0 instead of throwing.
    return theme.obtainStyledAttributes(new int[] {attr}).getColor(0, 0);
  }
}
