/*
 * Loads every entry of the app-named folder under the public Pictures directory into imagePaths,
 * builds in code a layout with the image area above a Previous / counter / Next bar, then shows
 * the picture at the index from the intent. Both buttons and the first display go through show(),
 * which keeps position, the counter text and the button states in step.
 */
package com.gallray.viewpager;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cross.cartoon.photo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the saved pictures of Pictures/<app name>, listed in the same order as
 * Gridview_Folder_Activity lists them, starting at the index in extra "YourValueKey".
 */
public class ViewPagerActivity extends Activity {

	ArrayList<String> imagePaths = new ArrayList<String>();
	int position;
	public ImageView imageView;
	public TextView counter;
	public Button previous;
	public Button next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// listFiles gives null when the folder is missing or unreadable. The null check then
		// leaves the list empty, so show() ignores every index.
		File[] savedFiles = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				getResources().getString(R.string.app_name)).listFiles();
		if (savedFiles != null) {
			for (File file : savedFiles) {
				imagePaths.add(file.getAbsolutePath());
			}
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		imageView = new ImageView(this);
		// Height 0 with weight 1 gives the image all the height the button bar leaves free.
		root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER);
		previous = new Button(this);
		previous.setText("Previous");
		counter = new TextView(this);
		counter.setPadding(24, 0, 24, 0);
		next = new Button(this);
		next.setText("Next");
		bar.addView(previous);
		bar.addView(counter);
		bar.addView(next);
		root.addView(bar);
		setContentView(root);

		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only show() changes position, so a step past either end does nothing.
				show(position - 1);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(position + 1);
			}
		});
		// A missing extra means index 0. An index outside the list leaves the image empty, the
		// counter blank and both buttons enabled.
		show(getIntent().getIntExtra("YourValueKey", 0));
	}

	/** Shows picture p; indexes outside the list change nothing. */
	void show(int p) {
		if (p < 0 || p >= imagePaths.size())
			return;
		position = p;
		// decodeFile decodes the file at full size on the UI thread. A file it cannot decode gives
		// null, which clears the view.
		imageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(p)));
		// For example, p = 2 with 5 pictures reads "3 / 5". With a single picture, both buttons
		// end up disabled.
		counter.setText((p + 1) + " / " + imagePaths.size());
		previous.setEnabled(p > 0);
		next.setEnabled(p < imagePaths.size() - 1);
	}
}
