/*
 * A two-input shader pass that turns luminance bands into white, a textured stroke or solid black,
 * using a fixed sketch drawable as its second texture. The drawable's bitmap is shared through a
 * cache keyed by resource id. It is uploaded to GL on the first frame and deleted on release. On
 * each frame, onTextureReady registers the source as input 0 and this pass as input 1, then
 * supplies the sketch texture and the source texture in that order.
 */
package com.garralia.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import cross.cartoon.photo.R;

public final class SketchEffect
  extends FilterPass
{
  private Bitmap bitmap;
  private int textureId;
  
  public SketchEffect(Context context)
  {
    super(2);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    // RGB_565 stores no alpha and inScaled false skips density scaling; these options apply only
    // when the cache misses, and a cached bitmap is used as it is.
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    this.bitmap = BitmapCache.getInstance().get(R.drawable.zev_sketch1);
    if (this.bitmap == null)
    {
      this.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zev_sketch1, options);
      BitmapCache.getInstance().put(R.drawable.zev_sketch1, this.bitmap);
    }
  }
  
  @Override
  public final void release()
  {
    super.release();
    // A textureId of 0 means nothing was uploaded; it is reset to 0 after deletion so the next
    // frame uploads the texture again.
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
    // Gray above 0.20 becomes white and gray of 0.05 or below becomes black. Between those, for
    // example at gray 0.10, the texture's top-right quadrant is read at uv/2 + 0.5 and blended
    // with a grey of that luminance at alpha 0.8.
    return 
      "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\nuniform sampler2D u_Texture2;\nvarying vec2 v_TexCoord;\nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\nvoid main()\n{\nvec3 color;\nvec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\nfloat gray = dot(sample4, W);\nif (gray > 0.20)\ncolor= vec3(1.0);\nelse if (gray > 0.05){\ncolor= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0  + 0.5)).rgb;\nvec4 color2;\nvec4 color1;\ncolor2= vec4(color, 1.0);\ncolor1 = vec4(1.0*gray, 1.0*gray, 1.0*gray, 0.8);\ncolor = (color1 * (color2.a * (color1 / color1.a) + (2.0 * color2 * (1.0 - (color1 / color1.a)))) + color2 * (1.0 - color1.a) + color1 * (1.0 - color2.a)).rgb;}\nelse\ncolor = vec3(0.0);\ngl_FragColor = vec4(color, 1.0);\n}\n";
  }
  
  @Override
  public final void onTextureReady(int texture, FrameBuffer source, boolean newData)
  {
    // The inputs are rewired only when fewer than two are registered or the source has changed.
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
