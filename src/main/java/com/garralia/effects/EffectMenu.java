/*
 * Builds the effect list in a fixed order and turns each entry into a tappable icon. A tap on the
 * entry named "more" opens a rate prompt; a tap on any other entry plays a timed progress dialog
 * and tells the host which effect to apply. The host context is cast to Activity and to
 * EffectListener, so it must be both. The constructor must run before addEffectButtons, which
 * reads the list and the inflater the constructor sets up.
 */
package com.garralia.effects;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cross.cartoon.photo.R;
import cross.cartoon.photo.RotateImageView;

import java.util.ArrayList;

public final class EffectMenu {
  /**
   * The order of this list is the order of the buttons in addEffectButtons.
   */
  ArrayList<EffectParams> effects = new ArrayList<EffectParams>();
      EffectListener listener;
      Context context;
      Handler handler;
      Runnable animationRunnable;
      RotateImageView selectedView = null;
      private static EffectMenu sInstance = null;
      private LayoutInflater inflater;
      
      /**
       * The progress animation cycles through these eight frames, and the array's length decides
       * how many ticks run before the dialog closes.
       */
      int frameIds[] = {
    		    R.drawable.lll1, R.drawable.lll2, R.drawable.lll3, R.drawable.lll4, R.drawable.lll5,
    		    R.drawable.lll6, R.drawable.lll7, R.drawable.lll8
    		};
      
      public EffectMenu(Context context,boolean rated) {
          super();
          this.context = context;

   effects.add(new CartoonPlusEffect(context));
   effects.add(new GraphiteEffect(context));
   effects.add(new BoldEffect(context));
   effects.add(new CoalEffect(context));
   effects.add(new ComicsEffect(context));
   effects.add(new FrostEffect(context));
   effects.add(new ToneEffect2(context));
   effects.add(new GlowEffect2(context));
   effects.add(new LivelyEffect(context));
   effects.add(new SketchEffect2(context));
   effects.add(new CanvasPaintEffect(context));
   effects.add(new PosterizeEffect2(context));
   effects.add(new CanvasEffect(context));
   effects.add(new OilPaintEffect());
   effects.add(new InkEffect2(context));
   effects.add(new PencilSketchEffect2(context));
   effects.add(new SoftSketchEffect(context));
   effects.add(new HalftoneEffect2(context));
   effects.add(new EmbossEffect(context));
   effects.add(new VignetteEffect2(context));
   effects.add(new BlackboardEffect(context));
   // ExtraEffect is added only when rated is false, so later buttons shift one place
   // depending on the flag.
   if(!rated)
	   effects.add(new ExtraEffect(context));
   effects.add(new WatercolorEffect());
   effects.add(new CartoonEffect());
   effects.add(new MosaicEffect(context));
   effects.add(new NegativeEffect(context));
   effects.add(new GrungeOneEffect(context));
   effects.add(new ColorPencilEffect(context));
   effects.add(new GrungeTwoEffect(context));
   
  // This cast throws ClassCastException unless the context implements EffectListener. The inflater
  // set below is the one addEffectButtons uses.
  listener = (EffectListener) context;
  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      }

  public final void addEffectButtons(LinearLayout ll) {
      for(int i = 0; i < effects.size(); i++) {
          final EffectParams effect = effects.get(i);
          // attachToRoot is false, so the parent's layout params still apply while the view is
          // added only once, explicitly, at the end of the loop body.
          View layout = inflater.inflate(R.layout.action_layout,ll, false);
          RotateImageView iv = (RotateImageView) layout.findViewById(R.id.menuImage);
          iv.setImageResource(effect.getIconRes());
          iv.setClickable(true);
          iv.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
            	  // The name, not the type, decides the rate prompt, so any entry named "more"
            	  // gets the prompt instead of being applied.
            	  if(effect.getName().equals("more"))
            	  { final SweetAlertDialog dialog = new SweetAlertDialog(context,6)
     					.setTitleText("! Unlock Key !").setContentText("If You Want More Oil And Cartoon Effect then Give Good Rate").setCancelText("Sorry")
     							.setConfirmText("Rate It")
     							.showCancelButton(true);

     					// Cancel reuses the same dialog, switching it to an error message whose
     					// buttons have their listeners cleared.
     					dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

     						@Override
     						public void onClick(SweetAlertDialog dialog) {
     							SweetAlertDialog nextDialog = dialog
     									.setTitleText("Refused!???")
     									.setContentText(
     											"You Can't Use New Oil And Cartoon Effect Untill Good Rate Us:)")
     									.setConfirmText("OK").showCancelButton(
     											false);
     							nextDialog.setCancelClickListener(null);
     							nextDialog.setConfirmClickListener(null);
     							nextDialog.changeAlertType(
     									SweetAlertDialog.ERROR_TYPE);
     						}
     					});

     					dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

     						@Override
     						public void onClick(SweetAlertDialog dialog) {
     							// The rated flag is stored before the store intent is tried, so it
     							// is saved even when no app handles the intent and the toast
     							// shows.
     							LayoutPrefs.setRated(context);
     							Uri uri = Uri.parse("market://details?id="
     									+ context.getPackageName());
     							Intent goToMarket = new Intent(
     									Intent.ACTION_VIEW, uri);
     							try {
     								context.startActivity(goToMarket);
     							} catch (ActivityNotFoundException e) {
     								Toast.makeText(
     										context,
     										"You don't have Google Play installed",
     										Toast.LENGTH_LONG).show();

     							}

     							// This handler does not change the list built in the constructor;
     							// a different rated flag takes effect only in a newly constructed
     							// EffectMenu.
     							SweetAlertDialog nextDialog = dialog
     									.setTitleText("Thank You! For Rating us ")
     									.setContentText(
     											"To View Unlock This Effect Start app Again")
     									.setConfirmText("OK").showCancelButton(
     											false);
     							nextDialog.setCancelClickListener(null);
     							nextDialog.setConfirmClickListener(null);
     							nextDialog.changeAlertType(
     									SweetAlertDialog.SUCCESS_TYPE);
     						}
     					});
     					dialog.show();
            	  }else
            	  {
                	  final Dialog dialog= new Dialog(context);
                	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1A838382")));
                	    dialog.setContentView(R.layout.dialog_progress);
                	    RelativeLayout rl=(RelativeLayout)dialog.findViewById(R.id.rell);
                	    ViewGroup.LayoutParams rlParams = rl.getLayoutParams();
                	    DisplayMetrics metrics = new DisplayMetrics();
              			((Activity) context).getWindowManager()
              					.getDefaultDisplay().getMetrics(metrics);
              			// Sizes the content to the display minus fixed margins, so a 1080x1920
              			// screen gives 1060 wide by 1620 tall. The params object is changed in
              			// place before show, so the first layout uses these values.
              			rlParams.height=metrics.heightPixels-300;
              			rlParams.width=metrics.widthPixels-20;
                	    final ImageView  imgprogress =(ImageView)dialog.findViewById(R.id.imgprogress);
                	    final TextView textView = (TextView) dialog.findViewById(R.id.textView1);

                	    // handler and animationRunnable are fields replaced on each tap. The
                	    // removeCallbacks inside run reads the field, not this.
                	    handler = new Handler();
                	    animationRunnable = new Runnable() {
                	    	int frame = 0;
                	        
                	        int percent = 0;
                	        @Override
             	               public void run() {
                	        	
                	            // The runnable reposts itself first, which keeps a tick every 600
                	            // ms. On the last frame, removeCallbacks cancels that repost;
                	            // without it, the next tick would index frameIds[8] and throw.
                	            handler.postDelayed(this, 600);
                	            imgprogress.setImageResource(frameIds[frame]);
                	            String msg="Creating Art-Work "+percent+"%";
                	            // The text is built before the increment, so the eight ticks read
                	            // 0, 15, 30 and so on up to 105.
                	            percent=percent+15;
                	            textView.setText(msg);
                	            frame++;
                	            // After frameIds[7] is shown on the eighth tick, about 4.8 s after
                	            // the tap, the pending repost is removed and the dialog is
                	            // dismissed.
                	            if (frame > frameIds.length - 1) {
                	                handler.removeCallbacks(animationRunnable);
                	                dialog.dismiss();
                	            }                           
                	        }
                }; 

                handler.postDelayed(animationRunnable, 600);
                // The dialog is not cancelable, so back does not close it; only the last tick
                // dismisses it.
                dialog.setCancelable(false);
                dialog.show();
                  // only one effect can be selected at a time
                  if(selectedView != null)
                      selectedView.setBackgroundColor(Color.BLACK);
                  // Tapping the highlighted icon again deselects it, since its background was
                  // already reset above, and sends a NoEffect with its pass-through filter.
                  if(selectedView == v) {
                      listener.onEffectSelected(new NoEffect());
                      selectedView = null;
                  }
                  else {
                      // The effect is applied at once; the progress dialog runs alongside and does
                      // not delay this call.
                      listener.onEffectSelected(effect);
                      selectedView = (RotateImageView) v;
                      selectedView.setBackgroundColor(0xffd9eb10);
                  }
  
            	  }
              
              }
          });
          // Inserting at getChildCount appends, so the buttons follow any views already in the
          // layout, in list order.
          ll.addView(layout,ll.getChildCount());
      }
  }
}
