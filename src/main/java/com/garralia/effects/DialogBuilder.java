package com.garralia.effects;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert dialog with a title, a message and up to two buttons. The setters return this and may be
 * called while it shows, so a button's callback can turn the same dialog into the next message. A
 * button whose callback is null dismisses the dialog.
 */
public class DialogBuilder {

  public interface DialogCallback {
    void onClick(DialogBuilder dialog);
  }

  public DialogCallback negativeCallback;
  public DialogCallback positiveCallback;
  private final Dialog dialog;
  private final TextView title;
  private final TextView message;
  private final Button negative;
  private final Button positive;

  /** The style is 1 error, 2 success or 3 warning; other values (6 custom) are plain. */
  public DialogBuilder(Context context, int style) {
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(40, 40, 40, 20);
    title = new TextView(context);
    title.setTextSize(20);
    message = new TextView(context);
    LinearLayout row = new LinearLayout(context);
    negative = addButton(row, false);
    positive = addButton(row, true);
    root.addView(title);
    root.addView(message);
    root.addView(row);
    dialog.setContentView(root);
    setStyle(style, true);
  }

  private Button addButton(LinearLayout row, final boolean isPositive) {
    Button button = new Button(row.getContext());
    button.setVisibility(View.GONE);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogCallback callback = isPositive ? positiveCallback : negativeCallback;
        if (callback == null)
          dismiss();
        else
          callback.onClick(DialogBuilder.this);
      }
    });
    row.addView(button);
    return button;
  }

  private DialogBuilder showButton(Button button, String text) {
    button.setText(text);
    button.setVisibility(View.VISIBLE);
    return this;
  }

  public DialogBuilder setTitle(String text) {
    title.setText(text);
    return this;
  }

  public DialogBuilder setMessage(String text) {
    message.setText(text);
    return this;
  }

  public DialogBuilder setNegativeButton(String text) {
    return showButton(negative, text);
  }

  public DialogBuilder setPositiveButton(String text) {
    return showButton(positive, text);
  }

  public DialogBuilder setCancelable(boolean cancelable) {
    dialog.setCancelable(cancelable);
    return this;
  }

  /**
   * Colours the title for the style; with showNegative false the negative button is hidden (the
   * callers pass false when the dialog becomes a one-button message).
   */
  public void setStyle(int style, boolean showNegative) {
    int[] colors = {Color.WHITE, 0xffe53935, 0xff43a047, 0xfffb8c00};
    title.setTextColor(colors[style >= 1 && style <= 3 ? style : 0]);
    if (!showNegative)
      negative.setVisibility(View.GONE);
  }

  public void show() {
    dialog.show();
  }

  public void dismiss() {
    dialog.dismiss();
  }
}
