/*
 * Shows the files saved in the app's folder under the public Pictures directory as an image grid
 * and opens ViewPagerActivity on the tapped one. onCreate adds a banner ad only when a network is
 * active, attaching a fallback AdView if the banner fails. It then sets FolderAdapter on the grid,
 * creates the folder if needed and fills imagePaths from its listing. FolderAdapter reads
 * imagePaths both for its count and for the file each cell decodes, so the grid shows whatever
 * that list holds, and the placeholder image appears only when it is empty.
 */
package cross.cartoon.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.gallray.viewpager.ViewPagerActivity;

import java.io.File;
import java.util.ArrayList;

import com.garralia.effects.AdConfig;
import com.garralia.effects.BannerAdListener;
import com.garralia.effects.BannerAdRequest;
import com.garralia.effects.BannerAdSize;
import com.garralia.effects.BannerAdView;

public class Gridview_Folder_Activity extends Activity {

	private FolderAdapter adapter;

	int selectedPosition;
	ImageView emptyView;

	ArrayList<String> imagePaths = new ArrayList<String>();

	Context context;

	/**
	 * Keeps the activity itself so the ad code has a Context to build its views with.
	 */
	public Gridview_Folder_Activity() {
		context = this;

	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		GridView gridView = (GridView) findViewById(R.id.gridview);
		emptyView = (ImageView) findViewById(R.id.ivnoimagesaved);

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when no network is active, so with no connection the
		// whole ad block is skipped and no ad view is added.
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {

			final RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
			final Context context = this.context;

			final BannerAdView mAdView = new BannerAdView(context);
			mAdView.setAdSize(BannerAdSize.STANDARD);
			mAdView.setAdUnitId(AdConfig.bannerAdUnitId);
			BannerAdRequest adRequest;
			adRequest = new BannerAdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			layout.addView(mAdView);
			mAdView.setAdListener(new BannerAdListener() {
				@Override
				public final void onAdLoaded() {
					// Makes the ad container visible only once the banner has actually loaded.
					layout.setVisibility(View.VISIBLE);
					super.onAdLoaded();
				}

				// Falls back to a Facebook banner when the first ad fails to load
				@Override
				public final void onAdFailedToLoad(int errorCode) {

					try {
						// Built in the same container as the failed banner; any exception while
						// creating or starting it is swallowed, leaving the screen without an ad
						// rather than crashing.
						AdView adView = new AdView(context, AdConfig.fallbackPlacementId.toString().trim(), AdSize.c);
						layout.addView(adView);
						adView.setAdListener(new AdListener() {

							@Override
							public final void b() {
								layout.setVisibility(View.VISIBLE);
							}

							@Override
							public final void a() {
							}

						});
						adView.a();
					} catch (Exception e) {
					}
				}
			});

		}

		adapter = new FolderAdapter(this);
		gridView.setAdapter(adapter);

		// Starts the pager on the clicked image, passing its index in the intent
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The position is stored and also sent to ViewPagerActivity under the key
				// YourValueKey; it equals the index into imagePaths because the adapter maps grid
				// positions directly onto that list.
				selectedPosition = position;

				Intent intent = new Intent(Gridview_Folder_Activity.this,
						ViewPagerActivity.class);
				intent.putExtra("YourValueKey", position);
				startActivity(intent);

			}
		});

		// mkdirs creates Pictures/<app name> when it is absent and does nothing when it exists, so
		// the listing below reads the same directory.
		File file = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
						.toString()
						+ "/"
						+ getResources().getString(R.string.app_name));
		file.mkdirs();

		File folder = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				.getAbsolutePath()
				+ "/"
				+ getResources().getString(R.string.app_name));

		// listFiles returns null when the path is not a readable directory, which leaves
		// imagePaths empty; files are not filtered or sorted, so every entry in the folder becomes
		// a cell in the order the file system returns.
		File[] savedFiles = folder.listFiles();
		if (savedFiles != null) {
			for (File tempFile : savedFiles) {
				imagePaths.add(tempFile.getAbsolutePath());
			}
		}

		if (imagePaths.isEmpty()) {

			emptyView.setVisibility(View.VISIBLE);

		} else {
			emptyView.setVisibility(View.GONE);
		}

	}

	public final class FolderAdapter extends BaseAdapter {

		private Context context;

		public FolderAdapter(Context context) {

			this.context = context;
		}

		@Override
		public final int getCount() {
			// One grid cell per saved path.
			return imagePaths.size();
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		@SuppressLint("InlinedApi")
		public final View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;

			// A new ImageView is configured only when no recycled view is passed in; recycled
			// cells keep their fixed 300-pixel height, centre crop and 8-pixel padding and only
			// receive a new bitmap.
			if (convertView == null) {

				imageView = new ImageView(context);

				imageView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.WRAP_CONTENT,
						300));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(8, 8, 8, 8);
			} else {
				imageView = (ImageView) convertView;
			}

			// Decodes the whole file on every call, including for recycled cells; decodeFile
			// returns null for a file it cannot decode, which leaves that cell without an image.
			Bitmap bitmap = BitmapFactory.decodeFile(imagePaths
					.get(position));

			imageView.setImageBitmap(bitmap);
			imageView.setBackgroundResource(R.drawable.editor_list_all_hover);
			return imageView;

		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	@Override
	protected void onResume() {
		// Plays the reverse of the slide used in onCreate when the activity comes back to the
		// front.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onResume();
	}

}
