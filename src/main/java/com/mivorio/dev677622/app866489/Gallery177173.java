/*
 * Shows a grid of photo thumbnails bundled in the app's assets and lets the user open one full
 * size, set it as wallpaper or share it. onCreate sizes the tiles from the display and gives a
 * PhotoAdapter to the RecyclerView. Each PhotoViewHolder forwards taps to openPhoto and builds a
 * context menu whose item id is the adapter position. onContextItemSelected sends group 1 through
 * a storage-permission check into setWallpaper, with pendingPosition carrying the index across
 * onRequestPermissionsResult, and sends group 3 to a share chooser. wallpaperPending lets
 * WallpaperReceiver show a success toast once after the wallpaper-changed broadcast.
 */
package com.mivorio.dev677622.app866489;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery177173 extends MivorioActivity 
	implements PhotoClickListener
{
	/**
	 * Static so the static PhotoViewHolder can read it when deciding whether to attach a context
	 * menu and which entries to add.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Evaluated once when the class loads, not per activity instance.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isRestricted();
	private static ViewOptionHelper settingsHelper = new ViewOptionHelper();
	PhotoAdapter photoAdapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Photo index remembered while a permission request is in flight, then read by
	 * onRequestPermissionsResult.
	 */
	private int pendingPosition;
	/**
	 * -1 means no session id has been fetched yet; onCreate fills it only in that case.
	 */
	int sessionId = -1;
	private int lastIndex = -1;
	/**
	 * Set to true just before a wallpaper stream is applied and cleared on failure or after the
	 * toast, so WallpaperReceiver reacts only to changes this activity started.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
	 * activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Stays 0 until onCreate derives it from the display width.
	 */
	private int thumbnailSize = 0;
	/**
	 * Set to 2 before the rationale dialog, whose positive button passes it to requestPermissions;
	 * 2 is the case handled in onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list.
	 */
	private int layoutType = 1;
	
	private Uri copyWallpaperToStorage(int position, boolean isWallpaper)
	{
		
		String assetFile = getPhotoPath(position);
		Uri copiedFile = null;
		if (assetFile != "")
		{
			Uri imageUri = Uri.parse(assetFile);
			if (imageUri != null)
			{
				String filename = "image";
				String ext = ".jpg";
				
				// standard filename, extension and Uri for set as output
				File dst = null;
				String filenameFromUri = imageUri.getLastPathSegment();
				// The extension runs from the last dot of the final path segment, so
				// "photos/cat.png" yields ".png".
				ext = filenameFromUri.substring(filenameFromUri.lastIndexOf("."));
				
				// Wallpaper copies share the base name "wallpaper", so repeated sets give
				// wallpaper.png, wallpaper1.png and so on; other copies take the whole last
				// segment as base name.
				if (isWallpaper)
				{
					filename = "wallpaper";
					if (filenameFromUri != null && !"".equals(filenameFromUri))
					{
						ext = filenameFromUri.substring(filenameFromUri.lastIndexOf("."));
					}
				}
				else
				{
					if (filenameFromUri != null && !"".equals(filenameFromUri))
					{
						filename = filenameFromUri;
					}
				}
						
				// Use the Pictures directory with the app name as album
				File destinationDir;
				// getExternalStoragePublicDirectory exists from API 8; older devices build the
				// same Pictures subfolder path by hand from the storage root.
				if (Build.VERSION.SDK_INT >= 8)
				{
					destinationDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Kawaii Wallpaper");
				}
				else
				{
					destinationDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Kawaii Wallpaper");
				}
				
				if (!destinationDir.exists()) 
				{
					destinationDir.mkdirs();
				}
	
				//using filename and path, get a unique destination file filename to ensure no overwrite
				String destinationFolder = destinationDir.getAbsolutePath();
				if (destinationFolder != null)
				{
					destinationFolder = uniqueFileUri(destinationFolder, filename, ext);
				}
				
				if (destinationFolder != null)
				{
					copiedFile = Uri.parse(destinationFolder);
					if (copiedFile != null)
					{
						dst = new File(copiedFile.getPath());
					}
				}
				
				if (dst != null)
				{
					try 
					{
						// copy the file to the external storage
						AssetFileDescriptor srcFd = getResources().getAssets().openFd(assetFile);
				    	copyStream(srcFd, dst);
				    	// Attempts to rescan the image into the filesystem
				    	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copiedFile));
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
						dst.delete();
					}
				}
			}
		}
		return copiedFile;
	}

	private static String uniqueFileUri(final String filePath, final String fileName, final String ext)
	{
		String newFileName;
		newFileName = fileName + ext;
		File f = new File(filePath, newFileName);
		for (int unique = 1; f.exists(); unique++)
		{
			newFileName = fileName + unique + ext;
			f = new File(filePath, newFileName);
		}

		return "file://" + (filePath + File.separator + newFileName);
	}

	/**
	 * Streams the asset into output in 8192-byte chunks. Both streams are closed in the finally
	 * block, and an IOException from either the copy or the close is printed and rethrown so the
	 * caller can delete the partial file.
	 */
	private static void copyStream(AssetFileDescriptor assetFD, File output) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try 
		{
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(assetFD.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(output));
			int read;

			while ((read = in.read(buffer)) != -1) 
			{
				out.write(buffer, 0, read);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Maps a grid position to its asset path using the photo_files array, which must list entries
	 * in the same order as the index array the adapter displays. An empty entry yields "", and a
	 * position outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int position)
	{
		String[] galleryPhotos = getResources().getStringArray(R.array.Gallery177173_photo_files);
		String assetFile = "";
		if (!galleryPhotos[position].isEmpty())
		{
			assetFile = "Gallery177173/gallery_866489_677622_177173/" + galleryPhotos[position];
		}
		
		return assetFile;
	}
	
	/**
	 * Does nothing unless wallpaperEnabled. Below API 9, unless WallpaperSupport prefers the
	 * chooser, it writes the asset straight to WallpaperManager. Otherwise it copies the asset to
	 * storage, finds or creates a MediaStore row for the copy and offers a chooser of apps that
	 * accept ATTACH_DATA. If no such app exists, it falls back to WallpaperSupport's fallback or
	 * to the direct stream.
	 */
	private void setWallpaper(int position)
	{
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT < 9 && !WallpaperSupport.useSetAsChooser()) // Below API 9, set the wallpaper directly unless the chooser is preferred
			{
				String assetFile = getPhotoPath(position);
				if (assetFile != "")
				{
					try
					{
						// Raised before setStream because the wallpaper-changed broadcast that
						// WallpaperReceiver waits for can arrive as soon as the stream is applied.
						wallpaperPending = true;  // Required to receive toast
						try (InputStream in = getResources().getAssets().open(assetFile))
						{
							WallpaperManager.getInstance(this).setStream(in);
						}
						getString(R.string.Gallery177173_activity_title);
					}
					catch (IOException e)
					{
						wallpaperPending = false; // Cancel waiting for confirmation toast
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						// Failed to set wallpaper
					}
				}
			}
			else if (wallpaperEnabled) // Only set wallpaper if instructed
			{
				String assetFile = getPhotoPath(position);
				if (assetFile != "")
				{
					// copy the file to the external storage to obtain a URI for the set-as Intent
					Uri assetFileUri = copyWallpaperToStorage(position, wallpaperEnabled);
					File imageFile = new File(assetFileUri.getPath());
					String absPath = imageFile.getAbsolutePath();
					Uri imageUri = null;
					ContentResolver contentResolver = getContentResolver();
					// Looks for an existing media row whose DATA column equals the copy's absolute
					// path, so a file the scanner already indexed is reused rather than inserted
					// twice.
					Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",  new String[] {absPath}, null);
					if (c != null && c.moveToFirst())
					{
						int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
						// The row id is appended to the images collection Uri, so id 42 gives the
						// images media Uri ending in /42.
						imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  String.valueOf(id));
					}
					else if (imageFile.exists())
					{
						ContentValues values=new ContentValues();
						values.put(MediaStore.Images.Media.DATA, absPath);
						// Inserts a row only when the file really exists, which covers the case
						// where the scan has not finished yet.
						imageUri=contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (c != null)
					{
						c.close();
					}
		
					if (imageUri != null)
					{
						// ATTACH_DATA with an image type and read/write grants lets other apps
						// offer their own set-as handling for the MediaStore Uri.
						Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						wallpaperIntent.setDataAndType(imageUri, "image/*");
						wallpaperIntent.putExtra("mimeType", "image/*");
						wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	
						Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getString(R.string.Gallery177173_activity_title);
						try
						{
							startActivity(chooserIntent);
						}
						catch (ActivityNotFoundException x)
						{
							// If this Intent is not available on device, try WallpaperManager
							if (WallpaperSupport.hasWallpaperFallback())
							{
								// WallpaperSupport decides whether a fallback screen exists;
								// otherwise the asset is streamed into WallpaperManager directly,
								// as in the pre-API-9 route.
								WallpaperSupport.showWallpaperFallback(this);
							}
							else
							{
								try
								{
									if (assetFile != "")
									{
										try
										{
											wallpaperPending = true;  // Required to receive toast
											try (InputStream in = getResources().getAssets().open(assetFile))
											{
												WallpaperManager.getInstance(this).setStream(in);
											}
											getString(R.string.Gallery177173_activity_title);
										}
										catch (IOException e)
										{
											wallpaperPending = false; // Cancel waiting for confirmation toast
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											// Failed to set wallpaper
										}
									}
								}
								catch (NullPointerException npe)
								{
									// Both Intent and WallpaperManager failed
								}
							}
						}
					}
					else
					{
						// The copy could not be written, so there is no photo to offer
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}		
		}
	}
	
	/**
	 * Loads the full-size viewer class by name at run time. If that class cannot be found, a tap
	 * does nothing. The tapped position travels in the "index_position" extra, and CLEAR_TOP
	 * reuses a viewer already on the back stack instead of stacking another.
	 */
	@Override
	public final void openPhoto(int position)
	{
		Class<?> photoClass = null;
		try
		{
			photoClass = Class.forName("com.mivorio.dev677622.app866489.Gallery177173_Content");
		}
		catch (ClassNotFoundException e)
		{
			photoClass = null;
		}
		
		if (photoClass != null)
		{
			// Make a new activity to show the full-size photos in horizontal scrolling view
			Intent photoIntent = new Intent(this, photoClass);
			photoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			photoIntent.putExtra("index_position", position);
			ActivityStarter.start(this, photoIntent);
		}
	}
	
	/**
	 * Feeds thumbnails to the grid: the item count and file names come from the photo index array,
	 * and bitmaps come through the shared CaptionStore cache. Its PhotoViewHolder reports taps and
	 * context-menu requests by adapter position.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		private final LayoutInflater inflater;
		private int thumbSize;
		private PhotoClickListener listener;
		// Reference to all images in photos/index directory
		int photoIndexFilesRes = R.array.Gallery177173_photo_index_files;
		Resources resources;
		private CaptionStore imageLoader = null;
		String[] photoNames;
		
		public PhotoAdapter(Context context, int thumbSize, final PhotoClickListener listener)
		{
			inflater = LayoutInflater.from(context);
			imageLoader = CaptionStore.getInstance(context);
			resources = context.getResources();
			photoNames = resources.getStringArray(photoIndexFilesRes);
			this.thumbSize = thumbSize;
			this.listener = listener;
		}

		public static final class PhotoViewHolder 
			extends RecyclerView.ViewHolder 
			implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;
		  
			/**
			 * Every thumbnail is forced to a square of itemSize pixels, the tile size computed in
			 * onCreate.
			 */
			public PhotoViewHolder(View itemView, int itemSize, PhotoClickListener clickListener) 
			{
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				// With both features off, no context menu is attached, so a long press does
				// nothing.
				if (wallpaperEnabled || shareEnabled)
				{
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) 
				{
					ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
					thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public final void onClick(View v) 
			{
				if (clickListener != null)
				{
					// getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
					// detached or its data is changing, and that value is passed on unchanged.
					int index = getAdapterPosition();
					clickListener.openPhoto(index);
				}
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
			{
				// The adapter position becomes the menu item id and the action becomes the group
				// id (1 wallpaper, 3 share), which is how onContextItemSelected decodes the
				// choice; -1 is handed to the superclass there.
				int index = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
				{
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}
				
				if (shareEnabled)
				{
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}
		}

		@Override
		public final int getItemCount()
		{
			return photoNames.length;
		}

		/**
		 * Load the thumbnail into the holder's image view, using the cached drawable if available.
		 */
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
		{
			// The tag records the path the view is waiting for. It is cleared when loadBitmap
			// returns a cached drawable at once; otherwise it stays set and the ImageView keeps
			// whatever drawable it already had.
			final PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			if (holder != null && holder.thumbnail != null)
			{
				String imageFilepath = "Gallery177173/gallery_866489_677622_177173/" + photoNames[position];
				ThumbnailTask task  = new ThumbnailTask(holder.thumbnail, imageFilepath);
				holder.thumbnail.setTag(imageFilepath);
				BitmapDrawable d = imageLoader.loadBitmap(imageFilepath, task);
				if (d != null)
				{
					holder.thumbnail.setImageDrawable(d);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
		{
			// Inflating with attachToRoot false leaves attaching the row to RecyclerView.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbSize, listener);
		}
	}
	
	/**
	 * Inner, not static, so it can read and clear the activity's wallpaperPending. A wallpaper
	 * change made while nothing is pending produces no toast, and each pending set yields at most
	 * one toast.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending == true)
			{
				String toastMessage = getString(R.string.wallpaper_set_successfully);
				Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	@Override
	protected final boolean shouldShowAds()
	{
		return false;
	}
	
    @Override
	public final String[] getActivityClassNames()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery177173_activity_title);
	}
	
	@Override
	protected final boolean hasDefaultSetting()
	{
		// Defers to the shared ViewOptionHelper, asking whether the option "none" is set for this
		// activity.
		return settingsHelper.isOptionSet(this, "none");
	}

	@Override
	protected final void setMainLayout()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void setupAds()
	{
		super.setupAds();
		AdHelper.loadAds(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

	/**
	 * The item id carries the photo position and the group id carries the action chosen in
	 * PhotoViewHolder.onCreateContextMenu.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		int index = item.getItemId();

		if (index == -1)
		{
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId()) 
		{
			case 1:  // Photo context menu - Set Wallpaper option clicked
				if (wallpaperEnabled)
				{
					// Check if we have permission to write to external storage
					permissionRequestCode = 2;
					pendingPosition = index;
					// Writing the wallpaper copy to public storage needs WRITE_EXTERNAL_STORAGE,
					// so setWallpaper runs at once only when it is already granted; otherwise the
					// request's result continues the flow.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) 
					{
						// Permission not granted. Check if we are meant to show a rationale message.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) 
						{
							// Display a dialog with rationale.
							final String rationaleBody = getString(R.string.file_save_permission_request);
							// One listener serves both dialog buttons: positive starts the
							// permission request with the saved code, and negative simply
							// dismisses.
							final DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener()
							{
								public final void onClick(DialogInterface dialog, int button) 
								{
									switch (button)
									{
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Gallery177173.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											break;
									}
								}
							};
							android.support.v7.app.c.a alertDialogBuilder = new android.support.v7.app.c.a(this)
								.b(rationaleBody)
								.a(positiveButtonListener)
								.b(positiveButtonListener);
							android.support.v7.app.c alertDialog = alertDialogBuilder.a();
							alertDialog.show(); 
							// After the prompt, onRequestPermissionsResult is called
							return true;
						} 
						else 
						{
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							// The callback method gets the result of the request.
							return true;
						}
					}
					else
					{
						// Permission already held, so the wallpaper is set without waiting for a
						// callback.
						setWallpaper(index);
					}
				}
				return true;
			case 2: 
				return true;  // Select only option - Displays photo
			case 3:	// Photo context menu - Share option clicked
				if (shareEnabled)
				{
					Intent shareIntent = null;
					if (shareEnabled)
					{
						Intent emailShareIntent = new Intent(android.content.Intent.ACTION_SEND);
						emailShareIntent.setType("image/jpeg");
	
						String assetFile = getPhotoPath(index);
						if (assetFile != "")
						{
							// The share stream is a content Uri on the app's own provider
							// authority with the asset path appended. The type is always
							// image/jpeg, whatever the file's extension.
							emailShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev677622.app866489.provider.FileAssetProvider/" + assetFile));
							shareIntent = Intent.createChooser(emailShareIntent, getString(R.string.share_using));
						}
					}
					if (shareIntent != null)
					{
						startActivity(shareIntent);
						return true;
					}
				}
				// The event counts as handled even when no chooser could be built because the
				// photo had no asset path.
				return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Registered before the grid is built so a wallpaper change started from this screen is
		// always heard.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
		
		if (sessionId == -1)
		{
			sessionId = SessionTracker.getSessionId(this);
		}
		initialize();

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            // Calculate thumbnail size based on actual screen size.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The tile starts at a third of the shorter side, and the column count is rounded up
            // so tiles fill the width exactly. For example, on a 1000x1800 display the start size
            // is min(333, 600) = 333, 1000/333 = 3 columns, 3.003 > 3 raises that to 4, and the
            // tile becomes 1000/4 = 250. On a 1080x1920 display the division is exact, giving 3
            // columns of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < (double) display.getWidth()/ (double) thumbnailSize)
            {
            	spanCount++;
            }
            thumbnailSize = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);

            // Conditional statement for gridView or listView
			switch (layoutType)
			{
				case 0: layoutManager = new LinearLayoutManager(this); break;
				case 1: layoutManager = new GridLayoutManager(this,spanCount); break;
				default: layoutManager = new LinearLayoutManager(this);
			}

            recyclerView.setLayoutManager(layoutManager);
 
			// The activity is its own PhotoClickListener, so a tapped thumbnail ends in openPhoto
			// with its position.
			photoAdapter = new PhotoAdapter(this, thumbnailSize, this);

 			// Optional: To specify item decorations(margins, etc.)
			if (layoutType == 1)
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4f));
			
            recyclerView.setAdapter(photoAdapter);
        }
		
		AdHelper.loadAds(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered would throw IllegalArgumentException.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

    /**
     * Request code 2 comes from the wallpaper context-menu item. If permission is granted,
     * setWallpaper resumes with the saved pendingPosition. If it is denied, or the request is
     * cancelled with empty arrays, nothing happens. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
	    switch (requestCode) 
		{
	        case 2: 
	        {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
				{
	                setWallpaper(pendingPosition);
	            } 
	            return;
	        }
	        default:
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
