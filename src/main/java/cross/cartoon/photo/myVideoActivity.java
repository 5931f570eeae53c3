/*
 * Declares an activity that implements media completion and effect selection callbacks, with both
 * handler bodies left empty.
 */
package cross.cartoon.photo;

import android.app.Activity;
import android.media.MediaPlayer;

import com.garralia.effects.EffectListener;
import com.garralia.effects.EffectParams;

public class myVideoActivity extends Activity implements MediaPlayer.OnCompletionListener, EffectListener {
    @Override
    public final void onEffectSelected(EffectParams effectProvider) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

}
