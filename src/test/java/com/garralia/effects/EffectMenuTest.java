/*
 * Drives the photo editor activity under Robolectric with native graphics, starting it on a small
 * one-colour JPEG, and checks the effects menu end to end. A tap runs the progress dialog and then
 * applies and highlights an effect. The settings panel's seek bars move the chosen effect's filter
 * parameters, and the "more" entry opens a rating dialog. Helpers read the activity's private
 * fields "effectsMenu" and "effectProvider" by reflection and find views by walking the view tree,
 * so they depend on those field names and on menu children lining up with the effects list by
 * index.
 */
package com.garralia.effects;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cross.cartoon.photo.R;
import cross.cartoon.photo.myImageviewActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectMenuTest {
  /**
   * JUnit deletes this folder, and the input JPEG in it, after each test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * A settings bar counts as working when moving it changes at least one of these four filter
   * parameters.
   */
  static final String[] KEYS = {EffectParams.CONTRAST_KEY, EffectParams.BRIGHTNESS_KEY,
      EffectParams.LEVELS_KEY, EffectParams.SATURATION_KEY};
  myImageviewActivity act;
  LinearLayout menu;
  List<EffectParams> effects;

  @Before
  public void start() throws Exception {
    // A real JPEG is written because the activity decodes the file named by the "path" extra;
    // 64x48 at quality 90 keeps it small.
    Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.rgb(200, 120, 40));
    File jpeg = tmp.newFile("in.jpg");
    FileOutputStream out = new FileOutputStream(jpeg);
    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    out.close();
    Intent intent = new Intent().putExtra("path", jpeg.getPath()).putExtra("orientation", 0);
    // setup() runs create, start and resume, so the views below exist.
    act = Robolectric.buildActivity(myImageviewActivity.class, intent).setup().get();
    menu = (LinearLayout) act.findViewById(R.id.effects_menu);
    effects = ((EffectMenu) field(act, "effectsMenu")).effects;
    // button() maps an effect to its menu row by its index in this list, so the two counts must
    // agree.
    assertEquals(effects.size(), menu.getChildCount());
  }

  /**
   * getDeclaredField only looks at the runtime class itself, not its superclasses, so the field
   * must be declared there.
   */
  static Object field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /**
   * Fails with the missing name, so a renamed effect breaks the test with a clear message.
   */
  EffectParams effect(String name) {
    for (EffectParams e : effects)
      if (e.getName().equals(name)) return e;
    throw new AssertionError(name);
  }

  View button(String name) {
    return menu.getChildAt(effects.indexOf(effect(name))).findViewById(R.id.menuImage);
  }

  /**
   * The effect the activity currently applies; after a second tap on the same button it is the
   * "none" effect.
   */
  EffectParams applied() throws Exception {
    return (EffectParams) field(act, "effectProvider");
  }

  /**
   * Depth-first walk that collects every view of the type; when text is non-null it also needs an
   * exact text match, and the view is cast to TextView, so text must only be passed with TextView
   * types.
   */
  static <T extends View> List<T> find(View v, Class<T> type, String text, List<T> found) {
    if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text)))
      found.add(type.cast(v));
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
        find(((ViewGroup) v).getChildAt(i), type, text, found);
    return found;
  }

  static View text(Dialog d, String text) {
    List<TextView> found = find(d.getWindow().getDecorView(), TextView.class, text,
        new ArrayList<TextView>());
    // Only the first match is looked at, and a hidden one counts as absent, so tests can check
    // that a dialog swapped one text for another.
    return found.isEmpty() || !found.get(0).isShown() ? null : found.get(0);
  }

  /**
   * The settings button toggles the panel, so tests call this once to open it and again to close
   * it.
   */
  void openSettings() {
    act.findViewById(R.id.settings).performClick();
  }

  @Test
  public void tapShowsProgressAppliesHighlightsAndTapAgainClears() throws Exception {
    View b = button("comics");
    b.performClick();
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress.isShowing());
    TextView label = (TextView) progress.findViewById(R.id.textView1);
    // Each 600 ms step raises the label by 15 percent: after the first step it reads 0%, and after
    // the eighth (4800 ms in all) it reads 105%.
    for (int frame = 0; frame < 8; frame++) {
      assertTrue(progress.isShowing());
      ShadowLooper.idleMainLooper(600, MILLISECONDS);
      assertEquals("Creating Art-Work " + frame * 15 + "%", label.getText().toString());
    }
    assertFalse(progress.isShowing());
    // Another 1200 ms leaves the label at 105%, so no updates are still queued once the dialog
    // closes.
    ShadowLooper.idleMainLooper(1200, MILLISECONDS);
    assertEquals("Creating Art-Work 105%", label.getText().toString());
    assertSame(effect("comics"), applied());
    assertEquals(0xffd9eb10, ((ColorDrawable) b.getBackground()).getColor());

    // A second tap on the applied effect clears it and resets the button to black.
    b.performClick();
    assertEquals("none", applied().getName());
    assertEquals(Color.BLACK, ((ColorDrawable) b.getBackground()).getColor());
  }

  @Test
  public void settingsShowsTheEffectsBarsAndABarMovesItsParameter() throws Exception {
    button("cartoon+").performClick();
    openSettings();
    LinearLayout settings = (LinearLayout) act.findViewById(R.id.viewsettings);
    assertEquals(View.VISIBLE, settings.getVisibility());
    List<SeekBar> bars = find(settings, SeekBar.class, null, new ArrayList<SeekBar>());
    assertEquals(3, bars.size());
    ShaderProgram filter = effect("cartoon+").getFilter();
    String[] keys = {EffectParams.SATURATION_KEY, EffectParams.LEVELS_KEY, EffectParams.BRIGHTNESS_KEY};
    // Each bar maps its progress straight onto its parameter, for example progress 7 on the first
    // bar gives saturation 7.
    for (int i = 0; i < 3; i++) {
      bars.get(i).setProgress(i + 7);
      assertEquals(i + 7f, filter.getParameter(keys[i]), 0.01f);
    }
    // Closing the panel brings the effects menu back.
    openSettings();
    assertEquals(View.GONE, settings.getVisibility());
    assertEquals(View.VISIBLE, menu.getVisibility());
  }

  @Test
  public void everyBarOfEveryEffectReachesItsFilter() throws Exception {
    LinearLayout settings = (LinearLayout) act.findViewById(R.id.viewsettings);
    for (EffectParams effect : effects) {
      // "more" opens a dialog rather than applying an effect, so it has no settings to check.
      if (effect.getName().equals("more"))
        continue;
      button(effect.getName()).performClick();
      assertSame(effect, applied());
      openSettings();
      ShaderProgram filter = effect.getFilter();
      for (SeekBar bar : find(settings, SeekBar.class, null, new ArrayList<SeekBar>())) {
        // The new value wraps within 0..max, for example progress 9 with max 10 gives 1.
        int p = (bar.getProgress() + 3) % (bar.getMax() + 1);
        // Only keys not already at p are kept, so a key that matched before the move can't pass
        // the check by itself.
        List<String> before = new ArrayList<String>();
        for (String key : KEYS)
          if (Math.abs(filter.getParameter(key) - p) > 0.01f) before.add(key);
        bar.setProgress(p);
        boolean reached = false;
        for (String key : before)
          reached |= Math.abs(filter.getParameter(key) - p) < 0.01f;
        // The message names the effect and the bar's row in the settings panel.
        assertTrue(effect.getName() + " bar " + settings.indexOfChild((View) bar.getParent()), reached);
      }
      if (effect.getName().equals("usa"))
        checkColorBars(settings, (TriToneProgram) filter);
      openSettings();
    }
  }

  /**
   * Checks that the "usa" effect's three colour bars each set one tone of the tri-tone filter, in
   * light, medium, dark order.
   */
  void checkColorBars(LinearLayout settings, TriToneProgram tri) {
    List<ColorBarView> colorBars = find(settings, ColorBarView.class, null,
        new ArrayList<ColorBarView>());
    assertEquals(3, colorBars.size());
    TypedArray colors = act.getResources().obtainTypedArray(R.array.material_colors);
    // The right end of a bar should pick the last entry of material_colors.
    int last = colors.getColor(colors.length() - 1, 0);
    colors.recycle();
    float[][] channels = {tri.lightColor, tri.mediumColor, tri.darkColor};
    for (int i = 0; i < 3; i++) {
      ColorBarView bar = colorBars.get(i);
      // The bar needs a width before a touch can map to a colour; touching at x 399 of 400 hits
      // the right end.
      bar.layout(0, 0, 400, 50);
      bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 399, 25, 0));
      // The channels hold the 0-255 component values as floats, compared exactly.
      assertArrayEquals(new float[] {Color.red(last), Color.green(last), Color.blue(last)},
          channels[i], 0f);
    }
  }

  @Test
  public void groupsRenderTheValuesTheirBarsStartAt() throws Exception {
    // createFilter builds a fresh filter each time; its sub-filters must start at the same values
    // as the group's own fields, which are what the bars show.
    CurveEffect curve = (CurveEffect) effect("oilpaint").createFilter(act);
    assertEquals(curve.detail, curve.detailFilter.threshold, 0f);
    PencilSketchEffect pencil = (PencilSketchEffect) effect("bold").createFilter(act);
    assertEquals(pencil.exposure, pencil.exposureFilter.brightness, 0f);
    SketchOverlayEffect overlay = (SketchOverlayEffect) effect("frost").createFilter(act);
    assertEquals(overlay.exposure, overlay.exposureFilter.brightness, 0f);
    EdgeSketchEffect edgeSketch = new EdgeSketchEffect(act);
    edgeSketch.setParameter(EffectParams.PARAM_EDGE, 12);
    assertEquals(12f, edgeSketch.getParameter(EffectParams.PARAM_EDGE), 0.01f);
  }

  @Test
  public void moreOpensRatingDialog() throws Exception {
    button("more").performClick();
    Dialog rating = ShadowDialog.getLatestDialog();
    assertNotNull(text(rating, "! Unlock Key !"));
    // text() returns null for a missing or hidden label, so this click would fail with a
    // NullPointerException if "Rate It" were not shown.
    text(rating, "Rate It").performClick();
    assertTrue(PreferenceManager.getDefaultSharedPreferences(act).getBoolean(LayoutPrefs.RATED, false));
    Intent store = shadowOf(act).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=" + act.getPackageName(), store.getDataString());
    assertNotNull(text(rating, "Thank You! For Rating us "));
    assertNull(text(rating, "Sorry"));
    // Opening the rating dialog does not apply an effect, so the "none" effect stays in place.
    assertEquals("none", applied().getName());
  }

  @Test
  public void sorryShowsRefusalAndItsNullCallbackButtonDismisses() {
    button("more").performClick();
    Dialog rating = ShadowDialog.getLatestDialog();
    text(rating, "Sorry").performClick();
    // Sorry leaves the dialog open and only swaps in the refusal text; nothing is started and the
    // rated flag stays false.
    assertTrue(rating.isShowing());
    assertNotNull(text(rating, "Refused!???"));
    assertNull(shadowOf(act).getNextStartedActivity());
    assertFalse(PreferenceManager.getDefaultSharedPreferences(act).getBoolean(LayoutPrefs.RATED, false));
    text(rating, "OK").performClick();
    // The dismissal from OK is posted, so the looper must run before the dialog closes.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertFalse(rating.isShowing());
  }
}
