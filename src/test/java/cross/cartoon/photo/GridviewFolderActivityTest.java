/*
 * Tests the creations grid and its pager. With no pictures the empty view shows. After three JPEGs
 * 10, 20 and 30 pixels wide are written into Pictures/Cartoon Photo, a new grid lists three cells.
 * Each thumbnail matches its file's decoded width, and tapping cell 1 opens ViewPagerActivity at
 * "2 / 3". There next and previous page through the files and are disabled at the ends. Widths
 * tell the pictures apart, so no file order is assumed beyond imagePaths.
 */
package cross.cartoon.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import com.gallray.viewpager.ViewPagerActivity;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridviewFolderActivityTest {

  /**
   * Width of the bitmap an ImageView currently shows.
   */
  static int width(ImageView view) {
    return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
  }

  static int width(String path) {
    return BitmapFactory.decodeFile(path).getWidth();
  }

  @Test
  public void creationsShowThumbnailsAndPageThroughThem() throws Exception {
    Gridview_Folder_Activity grid = Robolectric.buildActivity(Gridview_Folder_Activity.class).setup().get();
    assertEquals(View.VISIBLE, grid.emptyView.getVisibility());

    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cartoon Photo");
    // Distinct widths of 10, 20 and 30 let each assertion tell which file is shown.
    for (int w = 10; w <= 30; w += 10) {
      OutputStream out = new FileOutputStream(new File(folder, "p" + w + ".jpg"));
      Bitmap.createBitmap(w, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
      out.close();
    }
    // A fresh activity is built so it sees the files just written.
    grid = Robolectric.buildActivity(Gridview_Folder_Activity.class).setup().get();
    assertEquals(View.GONE, grid.emptyView.getVisibility());
    GridView gridView = grid.findViewById(R.id.gridview);
    assertEquals(3, gridView.getAdapter().getCount());
    ImageView cell = (ImageView) gridView.getAdapter().getView(0, null, gridView);
    assertEquals(width(grid.imagePaths.get(0)), width(cell));

    gridView.performItemClick(cell, 1, 0);
    // The intent the grid started is used to launch the pager.
    ViewPagerActivity pager = Robolectric.buildActivity(ViewPagerActivity.class,
        shadowOf(grid).getNextStartedActivity()).setup().get();
    assertEquals("2 / 3", pager.counter.getText().toString());
    assertEquals(width(grid.imagePaths.get(1)), width(pager.imageView));
    pager.next.performClick();
    assertEquals(width(grid.imagePaths.get(2)), width(pager.imageView));
    // Index 2 is the last page, so next is disabled. Two previous presses then reach index 0,
    // where previous is disabled.
    assertFalse(pager.next.isEnabled());
    pager.previous.performClick();
    pager.previous.performClick();
    assertEquals("1 / 3", pager.counter.getText().toString());
    assertEquals(width(grid.imagePaths.get(0)), width(pager.imageView));
    assertFalse(pager.previous.isEnabled());
  }
}
