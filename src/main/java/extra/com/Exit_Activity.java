/*
 * Shows an exit screen that promotes other apps from the shared MainActivity.allItems list,
 * switching between a grid and a list on each visit, and offers quit, stay and rate-us buttons.
 * Each item is a HashMap read through the static key strings below. Both adapters bind names and
 * image URLs from it, and both click listeners index the same list by position. Tapping an item
 * opens a confirm dialog; on Install, the dialog turns into a thank-you message and opens that
 * app's store page by package id. Quitting closes the task, staying restarts MainActivity in a
 * fresh task, and rating opens this app's own store page.
 */
package extra.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cross.cartoon.photo.MainActivity;
import cross.cartoon.photo.R;

import java.util.ArrayList;
import java.util.HashMap;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.garralia.effects.ImageLoader;
import com.garralia.effects.LayoutPrefs;
import com.garralia.effects.ReadyCallback;

public class Exit_Activity extends Activity {
	
	Context context = this;

	ImageView yesButton, noButton, rateUsButton;
	
	static String accountLinkKey = "account_link";
	/**
	 * Keys into each HashMap of MainActivity.allItems. appLinkKey holds the package id appended to
	 * the store URL, while appIconKey, isNewForGridKey and downloadButtonKey hold image URLs
	 * handed to ImageLoader.
	 */
	public static String appIconKey = "app_icon";
	public static String appLinkKey = "app_link";
	public static String appNameKey = "app_name";
	public static String isNewForGridKey = "is_new_for_grid";
	public static String downloadCountKey = "download_count";
	public static String downloadButtonKey = "downloadbutton";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_exit_layout);
		
		yesButton = (ImageView) findViewById(R.id.btnyes);
		noButton = (ImageView) findViewById(R.id.btnno);
		rateUsButton = (ImageView) findViewById(R.id.rateus);

		ListView listview = (ListView) findViewById(R.id.list_exit);

		GridView gridview = (GridView) findViewById(R.id.gridView1);

		try {
			// An empty list hides only the grid; the list view stays visible with no adapter, so
			// it shows no rows. Any exception while choosing is swallowed, and the buttons still
			// work.
			if (MainActivity.allItems.size() > 0) {

				// Alternate between the grid and the list each time this screen is shown
				if (LayoutPrefs.getLayout(context) == 1) {
					// A stored 1 shows the grid and writes 0; any other value shows the list and
					// writes 1. For example, starting from 0 gives list, grid, list on successive
					// visits.
					listview.setVisibility(View.GONE);
					gridview.setAdapter(new GridAdapter(

					Exit_Activity.this, MainActivity.allItems));

					LayoutPrefs.setLayout(context, 0);

				} else {

					gridview.setVisibility(View.GONE);
					listview.setAdapter(new ListAdapter(Exit_Activity.this,
							MainActivity.allItems));
					LayoutPrefs.setLayout(context, 1);

				}

			} else {
				gridview.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		// Position indexes allItems directly, which matches the rows because the adapter was given
		// the same list.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public final void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The warning dialog names the tapped app. Not Now dismisses it; Install switches
				// it to a success message and opens the store.
				SweetAlertDialog dialog = new SweetAlertDialog(Exit_Activity.this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("Do You Want To Install???")
				.setContentText(MainActivity.allItems.get(position).get(
						appNameKey).toString()+" Is Our New App")
				.setCancelText("Not Now")
				.setConfirmText("Install")
				.showCancelButton(true);

				dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

					public final void onClick(final SweetAlertDialog sweetAlertDialog)

					{
						sweetAlertDialog.dismiss();
					}
				});

				dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					public final void onClick(final SweetAlertDialog sweetAlertDialog)

					{
						// The same dialog is reused: its texts and type change to the success
						// state, and both listeners are cleared so a tap on OK no longer enters
						// this install handler.
						SweetAlertDialog dialog = sweetAlertDialog.setTitleText("Thank You!!")
						.setContentText("Thank You For Downloading Our App!")
						.setConfirmText("OK").showCancelButton(false);
						dialog.setCancelClickListener(null);
						dialog.setConfirmClickListener(null);
						dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
						Uri uri = Uri
								.parse("market://details?id="
										+ MainActivity.allItems.get(position).get(
												appLinkKey).toString());
						

						Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);

						// In the list path only the market intent is tried; if no activity can
						// handle it, just the toast appears.
						try {
							startActivity(gotoMarket);

						} catch (ActivityNotFoundException e) {
							Toast.makeText(Exit_Activity.this,
									"You don't have Google Play installed",
									Toast.LENGTH_LONG).show();
						}
					}
				});
				dialog.show();

			}
		});

		// Same flow as the list listener, except that a missing market handler falls back to the
		// https store page.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public final void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				SweetAlertDialog dialog = new SweetAlertDialog(Exit_Activity.this,
						SweetAlertDialog.WARNING_TYPE).setTitleText(
						"Do You Want To Install???").setContentText(
						MainActivity.allItems.get(position).get(appNameKey)
								.toString()
								+ " Is Our New App").setCancelText(
						"Not Now").setConfirmText("Install").showCancelButton(
						true);

				dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

					public final void onClick(final SweetAlertDialog sweetAlertDialog)

					{
						sweetAlertDialog.dismiss();
					}
				});

				dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					public final void onClick(final SweetAlertDialog sweetAlertDialog)

					{
						SweetAlertDialog dialog = sweetAlertDialog.setTitleText(
								"Thank You!!").setContentText(
								"Thank You For Downloading Our App!")
								.setConfirmText("OK").showCancelButton(false);
						dialog.setCancelClickListener(null);
						dialog.setConfirmClickListener(null);
						dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
						try {
							Uri uri = Uri
									.parse("market://details?id="
											+ MainActivity.allItems
													.get(position).get(
															appLinkKey)
													.toString());

							Intent gotoMarket = new Intent(Intent.ACTION_VIEW,
									uri);

							startActivity(gotoMarket);

						} catch (ActivityNotFoundException e) {
							Uri uri = Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ MainActivity.allItems
													.get(position).get(

															appLinkKey)
													.toString());

							Intent goToWeb = new Intent(Intent.ACTION_VIEW, uri);

							startActivity(goToWeb);

							Toast
									.makeText(
											Exit_Activity.this,
											"You don't have Google Play installed",
											Toast.LENGTH_LONG).show();
						}
					}
				});
				dialog.show();

			}
		});
		yesButton.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			public final void onClick(View v) {
				try {
					// finishAffinity, added in API 16, finishes this activity and the activities
					// below it in the task that share its affinity. On older versions the whole
					// process is ended instead.
					if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN) {
						finishAffinity();
						Exit_Activity.this.finish();
					}else {
						System.exit(0);
						Exit_Activity.this.finish();
					}
								
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		noButton.setOnClickListener(new View.OnClickListener() {

			public final void onClick(View v) {
				try {
									
					// NEW_TASK together with CLEAR_TASK empties the current task before
					// MainActivity starts, so this screen and anything under it are removed and
					// MainActivity becomes the task's root.
					Intent intent = new Intent(Exit_Activity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		rateUsButton.setOnClickListener(new View.OnClickListener() {

			public final void onClick(View v) {
				
				// Follows the same dialog pattern as the install flow, but both store links use
				// getPackageName(), so they point at this app itself.
				SweetAlertDialog dialog = new SweetAlertDialog(Exit_Activity.this,
						SweetAlertDialog.WARNING_TYPE).setTitleText(
						"Please Rate Us").setContentText(
						"Your Good Rate Will Helpful To our App")
						.setCancelText("No").setConfirmText("Yes")
						.showCancelButton(true);

				dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

					public final void onClick(final SweetAlertDialog sweetAlertDialog)

					{
						sweetAlertDialog.dismiss();
					}
				});

				dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					public final void onClick(final SweetAlertDialog sweetAlertDialog)

					{
						SweetAlertDialog dialog = sweetAlertDialog.setTitleText(
								"Thank You!").setContentText(
								"Thanks For Good Rating our App"
										+ " If Still Not Give Then Try Again!")
								.setConfirmText("OK").showCancelButton(false);
						dialog.setCancelClickListener(null);
						dialog.setConfirmClickListener(null);
						dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
						try {
							Uri uri = Uri
									.parse("market://details?id="
											+ getPackageName());

							Intent gotoMarket = new Intent(Intent.ACTION_VIEW,
									uri);

							startActivity(gotoMarket);

						} catch (ActivityNotFoundException e) {
							Uri uri = Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ getPackageName());

							Intent goToWeb = new Intent(Intent.ACTION_VIEW, uri);

							startActivity(goToWeb);

							Toast
									.makeText(
											Exit_Activity.this,
											"You don't have Google Play installed",
											Toast.LENGTH_SHORT).show();
						}
					}
				});
				dialog.show();
			}
		});
	}
	
	/**
	 * Grid cells show each item's name, its icon and a second image whose URL comes from
	 * isNewForGridKey. getItem returns null and getItemId returns 0, so the click handlers work
	 * from the position alone.
	 */
	public final class GridAdapter extends BaseAdapter {

		Context context;
		/**
		 * Overwritten at the start of each getView with the item at that position, so it only
		 * describes the cell being built.
		 */
		HashMap<String, String> currentItem = new HashMap<>();
		ArrayList<HashMap<String, String>> items;
		 LayoutInflater inflater;
	     

		public GridAdapter(Context context, ArrayList<HashMap<String, String>> items) {
			this.context = context;
			this.items = items;
		}

		public final int getCount() {
			return items.size();
		}

		public final Object getItem(int position) {
			return null;
		}

		public final long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		public final View getView(int position, View view, ViewGroup parent) {
			
			// A new cell is inflated on every call and the recycled view argument is ignored,
			// matching the suppressed ViewHolder lint check.
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View gridView = inflater.inflate(R.layout.z_exit_item_grid, parent, false);

			 // Any exception while binding is swallowed, and the cell is still returned with
			 // whatever was set before the failure.
			 try {
			      
				final String iconUrl;
				
				final String installIconUrl;

				currentItem = items.get(position);
				
				iconUrl = currentItem.get(appIconKey);
				
				installIconUrl = currentItem.get(isNewForGridKey);

				ImageView appIcon = (ImageView) gridView.findViewById(R.id.appicon1);
				
				ImageView installIcon = (ImageView) gridView.findViewById(R.id.imgInstall);

				TextView tvTitle = (TextView) gridView.findViewById(R.id.appname1);
				tvTitle.setText(currentItem.get(appNameKey));
				// Selecting the title starts marquee scrolling when the layout ellipsizes it as a
				// marquee.
				tvTitle.setSelected(true);				
				
				final ImageView finalAppIcon1 = appIcon;
				
				// The image loads in two steps: a first request with no source applies fit and
				// fade to the view, and its ReadyCallback then issues a second request that loads
				// the icon URL into the same view.
				ImageLoader
				.with(context)
				.fit()
				.fade()

				.into(finalAppIcon1, new ReadyCallback() {

				  public final void onReady() {
				
				      ImageLoader
				      .with(context)
				      .load(iconUrl)
				      .fit()
				      .into(finalAppIcon1, null);
				  }
				});
				
				final ImageView finalAppIcon2 = installIcon;
				
				// The same two-step load is repeated for the second image, using the
				// isNewForGridKey value as its URL.
				ImageLoader
				.with(context)
				.fit()
				.fade()

				.into(finalAppIcon2, new ReadyCallback() {

				  public final void onReady() {
				
				      ImageLoader
				      .with(context)
				      .load(installIconUrl)
				      .fit()
				      .into(finalAppIcon2, null);
				  }
				});

			 } catch (Exception localException) {}
			 return gridView;
		}
	}
	
	/**
	 * List rows show the item's name, its download-count text, its icon and a download-button
	 * image, bound the same way as the grid cells.
	 */
	public final class ListAdapter extends BaseAdapter {

		Context context;
		HashMap<String, String> currentItem = new HashMap<>();
		ArrayList<HashMap<String, String>> items;
		int[] temp = { R.layout.z_exit_item_grid, R.layout.z_exit_listview };
		 LayoutInflater inflater;
	     

		public ListAdapter(Context context, ArrayList<HashMap<String, String>> items) {
			this.context = context;
			this.items = items;
		}

		public final int getCount() {
			return items.size();
		}

		public final Object getItem(int position) {
			return null;
		}

		public final long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		public final View getView(int position, View view, ViewGroup parent) {
			
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View gridView = inflater.inflate(R.layout.z_exit_listview, parent, false);

			 try {
			      
				final String iconUrl;
 					
				final String downloadCount;
				
				final String downButton;

				currentItem = items.get(position);

				iconUrl = currentItem.get(appIconKey);
				
				downloadCount = currentItem.get(downloadCountKey);
				
				downButton = currentItem.get(downloadButtonKey);

				ImageView appIcon = (ImageView) gridView.findViewById(R.id.appicon1);
				
				ImageView downloadButton = (ImageView) gridView.findViewById(R.id.imgInstall);

				TextView tvTitle = (TextView) gridView.findViewById(R.id.appname1);
				
				TextView tvDownload = (TextView) gridView.findViewById(R.id.download_count);
				
				tvTitle.setText(currentItem.get(appNameKey));
				tvTitle.setSelected(true);
				
				// The count is shown exactly as the stored string, with no number formatting.
				tvDownload.setText(downloadCount);
				tvDownload.setSelected(true);
				
				final ImageView finalAppIcon1 = appIcon;
				
				ImageLoader
				.with(context)
				.fit()
				.fade()

				.into(finalAppIcon1, new ReadyCallback() {

				  public final void onReady() {
				
				      ImageLoader
				      .with(context)
				      .load(iconUrl)
				      .fit()
				      .into(finalAppIcon1, null);
				  }
				});
				
				// Only exceptions thrown while setting up this load reach the catch below, which
				// then shows the bundled downloadd drawable.
				try {
					
				final ImageView finalAppIcon2 = downloadButton;
				
				ImageLoader
				.with(context)
				.fit()
				.fade()

				.into(finalAppIcon2, new ReadyCallback() {

				  public final void onReady() {
				
				      ImageLoader
				      .with(context)
				      .load(downButton)
				      .fit()
				      .into(finalAppIcon2, null);
				  }
				});
				} catch (Exception e) {
					downloadButton.setImageResource(R.drawable.downloadd);
				}

			 } catch (Exception localException) {}
			 return gridView;
		}
	}
	
}
