/*
 * Collects every filter reachable from the menu's effects and from NoEffect, and compiles each
 * distinct vertex and fragment source with the glslangValidator command line tool, which must be
 * on the PATH. The walk is breadth-first through each FrameBuffer's targets and, for a
 * FilterGroup, its private "filters" list read by reflection. A nonzero exit fails with the class,
 * stage, tool output and source. The test also fails if 30 or fewer distinct sources were reached.
 */
package com.garralia.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every shader of every effect in the menu compiles as GLSL ES 1.00 (Debian's glslangValidator). */
@RunWith(RobolectricTestRunner.class)
public class ShaderCompileTest {

  /**
   * Gives EffectMenu a context that also acts as an EffectListener, ignoring selections.
   */
  static class Host extends ContextWrapper implements EffectListener {
    Host() {
      super(RuntimeEnvironment.getApplication());
    }

    @Override
    public void onEffectSelected(EffectParams effect) {
    }
  }

  @Test
  public void everyMenuEffectShaderCompiles() throws Exception {
    EffectMenu menu = new EffectMenu(new Host(), false);
    Field groupFilters = FilterGroup.class.getDeclaredField("filters");
    groupFilters.setAccessible(true);
    Set<Object> seen = new HashSet<Object>();
    Set<String> sources = new HashSet<String>();
    LinkedList<Object> queue = new LinkedList<Object>(); // The "more" entry has no filter (null).
    for (EffectParams effect : menu.effects) {
      queue.add(effect.getFilter());
    }
    queue.add(new NoEffect().getFilter());
    while (!queue.isEmpty()) {
      Object next = queue.poll();
      // Skips nulls and other non-filters, and any filter seen before, which ends cycles and
      // avoids repeating shared targets.
      if (!(next instanceof FrameBuffer) || !seen.add(next)) {
        continue;
      }
      FrameBuffer filter = (FrameBuffer) next;
      queue.addAll(filter.targets);
      if (filter instanceof FilterGroup) {
        queue.addAll((List<?>) groupFilters.get(filter));
      }
      // The key carries the stage, so identical text is still compiled once as a vertex shader and
      // once as a fragment shader.
      if (sources.add("vert" + filter.getVertexShader())) {
        compile(filter, "vert", filter.getVertexShader());
      }
      if (sources.add("frag" + filter.getFragmentShader())) {
        compile(filter, "frag", filter.getFragmentShader());
      }
    }
    assertTrue("only " + sources.size() + " shaders reached", sources.size() > 30);
  }

  private static void compile(FrameBuffer filter, String stage, String source) throws Exception {
    // A source with no #version line gets "#version 100", so it is checked as GLSL ES 1.00.
    if (!source.trim().startsWith("#version")) {
      source = "#version 100\n" + source;
    }
    File file = File.createTempFile("shader", "." + stage);
    file.deleteOnExit();
    Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
    // -S takes the stage from "vert" or "frag"; merging stderr into stdout lets one read drain all
    // output before waitFor, so the process can't block on a full pipe.
    Process process = new ProcessBuilder("glslangValidator", "-S", stage, file.getPath())
        .redirectErrorStream(true).start();
    String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(filter.getClass().getSimpleName() + " " + stage + ":\n" + output + "\n" + source,
        0, process.waitFor());
  }
}
