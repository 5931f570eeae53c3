/*
 * Tests Exit_Activity over two visits, with one promoted app whose icon is a local PNG placed in
 * MainActivity.allItems. The first visit shows a ListView whose icon loads in the background. The
 * second shows a GridView and opens web pages when no store app resolves. Tapping an item and
 * "Install" opens the app's store page, no goes home with the task cleared, rate us with "Yes"
 * opens this app's own page, and yes finishes. waitFor polls until loading done off the main
 * thread shows up.
 */
package extra.com;

import static cross.cartoon.photo.MainActivityTest.button;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import cross.cartoon.photo.MainActivity;
import cross.cartoon.photo.R;

import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitActivityTest {

  /**
   * Polls up to 200 times. Each pass advances the main looper 50 ms and sleeps 10 ms of real time
   * so background threads can progress. It fails if the condition is still false after that.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }

  static void click(String text) {
    // Presses the button with this text in the most recent dialog.
    button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
  }

  @Test
  public void exitScreenPromotesAppsAndLeaves() throws Exception {
    // A 16x16 PNG in the cache directory, referenced by a file URI so the icon loads from disk.
    File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
    FileOutputStream out = new FileOutputStream(icon);
    Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    HashMap<String, String> app = new HashMap<String, String>();
    app.put("app_name", "Demo");
    app.put("app_link", "com.demo");
    app.put("app_icon", Uri.fromFile(icon).toString());
    // Replacing the static list makes this the only promoted app.
    MainActivity.allItems = new ArrayList<HashMap<String, String>>();
    MainActivity.allItems.add(app);

    // First visit: the list; the icon comes in through ImageLoader.
    Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
    final ListView list = exit.findViewById(R.id.list_exit);
    // On the first visit the list shows and the grid is hidden.
    assertEquals(View.GONE, exit.findViewById(R.id.gridView1).getVisibility());
    waitFor(() -> list.getChildCount() == 1);
    final ImageView iconView = list.getChildAt(0).findViewById(R.id.appicon1);
    waitFor(() -> iconView.getDrawable() instanceof BitmapDrawable);
    list.performItemClick(list.getChildAt(0), 0, 0);
    click("Install");
    // "Install" opens the market details URI for the item's app_link.
    assertEquals("market://details?id=com.demo", shadowOf(exit).getNextStartedActivity().getDataString());
    exit.noButton.performClick();
    Intent home = shadowOf(exit).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    // Home is started with exactly FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

    // Second visit: the grid; without a store app the web pages open.
    exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
    GridView grid = exit.findViewById(R.id.gridView1);
    // The second build of the activity shows the grid and hides the list.
    assertEquals(View.GONE, exit.findViewById(R.id.list_exit).getVisibility());
    assertEquals(1, grid.getAdapter().getCount());
    // Only the web store pages for the promoted app and for this package resolve, so each button
    // opens its web page.
    shadowOf(exit.getApplication()).checkActivities(true);
    String store = "https://play.google.com/store/apps/details?id=";
    for (String id : new String[] {"com.demo", exit.getPackageName()})
      shadowOf(exit.getPackageManager()).addResolveInfoForIntent(
          new Intent(Intent.ACTION_VIEW, Uri.parse(store + id)), new ResolveInfo());
    grid.performItemClick(null, 0, 0);
    click("Install");
    assertEquals(store + "com.demo", shadowOf(exit).getNextStartedActivity().getDataString());
    exit.rateUsButton.performClick();
    click("Yes");
    assertEquals(store + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());

    exit.yesButton.performClick();
    assertTrue(exit.isFinishing());
  }
}
