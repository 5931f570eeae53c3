/*
 * A two-input shader pass that replaces each pixel with a cell of a halftone pattern bitmap,
 * chosen by the pixel's luminance. The bitmap comes from a shared cache keyed by resource id. It
 * is uploaded as a GL texture on the first frame and deleted on release. On each frame,
 * onTextureReady wires the source as input 0 and this pass as input 1, then supplies the pattern
 * texture and the source texture in that order.
 */
package com.garralia.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

public final class HalftoneEffect
  extends FilterPass
{
  private Bitmap bitmap;
  private int textureId;
  float scaling;
  
  public HalftoneEffect(Context context, int resourceId, int scaling)
  {
    super(2);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    this.bitmap = BitmapCache.getInstance().get(resourceId);
    if (this.bitmap == null)
    {
      this.bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
      BitmapCache.getInstance().put(resourceId, this.bitmap);
    }
    // The int is widened to float, so the shader string gets, for example, 2.0, which is a valid
    // GLSL float constant, rather than 2.
    this.scaling = scaling;
  }
  
  @Override
  public final void release()
  {
    super.release();
    // A textureId of 0 means nothing was uploaded; after deletion it is reset to 0 so a later
    // frame reloads the texture from the bitmap this pass still holds.
    if (this.textureId == 0) {
      return;
    }
    int[] textures = new int[1];
    textures[0] = this.textureId;
    GLES20.glDeleteTextures(1, textures, 0);
    this.textureId = 0;
  }

  @Override
  protected final String getFragmentShader()
  {
    // The pattern is read as four quadrants: modi maps each tile of size 1/scaling onto [0, 0.5),
    // so scaling 2 gives mod(uv, 0.5). Gray above 0.75 samples the quadrant at the origin and gray
    // of 0.25 or below the quadrant at (0.5, 0.5).
    return 
      "precision highp float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\nuniform sampler2D u_Texture2;\nvarying vec2 v_TexCoord;\nconst float scaling =" + this.scaling + ";\nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\nvoid main()\n" + "{\n" + "vec3 color;\n" + "vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n" + "float gray = dot(sample4, W);\n" + "vec2 modi = mod(vec2(v_TexCoord.x, v_TexCoord.y), vec2(1.0/scaling))*scaling/2.0;\n" + "if(gray > 0.75)\n" + "color= texture2D(u_Texture1, modi).rgb;\n" + "else if (gray > 0.50)\n" + "color= texture2D(u_Texture1, modi + vec2(0.5, 0.0)).rgb;\n" + "else if (gray > 0.25)\n" + "color= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n" + "else\n" + "color= texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n" + "gl_FragColor = vec4(color, 1.0);\n" + "}\n";
  }

  @Override
  public final void onTextureReady(int texture, FrameBuffer source, boolean newData)
  {
    // The inputs are rewired only when fewer than two are registered or the source has changed, so
    // repeated frames from one source keep the same layout.
    if ((this.registeredInputs.size() < 2) || (!source.equals(this.registeredInputs.get(0))))
    {
      clearInputLocations();
      registerInputLocation(source, 0);
      registerInputLocation(this, 1);
    }
    if (this.textureId == 0) {
      this.textureId = TextureLoader.loadTexture(this.bitmap);
    }
    super.onTextureReady(this.textureId, this, newData);
    super.onTextureReady(texture, source, newData);
  }
}
