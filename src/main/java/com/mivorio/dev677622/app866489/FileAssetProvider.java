/*
 * Read-only content provider that serves files from the app's assets. The URI path, without its
 * leading slash, is used as the asset path. Open calls hand back an AssetFileDescriptor or throw
 * FileNotFoundException. Queries return a single row of name, optional size, MIME type and data.
 * Insert, update and delete change nothing, and every file is reported as image/jpeg.
 */
package com.mivorio.dev677622.app866489;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assetManager;

	/**
	 * Message for FileNotFoundException, built from an app string resource that takes the URI.
	 */
	private static String buildErrorMessage(final Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(final Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		this.assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
		final String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);

		if (path == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}

		try {
			// AssetManager.openFd throws IOException for a missing asset, which is rethrown as
			// FileNotFoundException.
			return this.assetManager.openFd(path);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
		// Returns null rather than a descriptor; callers must open files through the asset-file
		// methods.
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeType, final Bundle opts)
			throws FileNotFoundException {
		// The requested mimeType and opts are ignored; the same asset is opened as in
		// openAssetFile.
		final String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);

		if (path == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}

		try {
			return this.assetManager.openFd(path);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection,
						final String[] selectionArgs, final String sortOrder) {
		final String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
		// Remains 0 if the path is empty, the asset cannot be opened, or its length is 0.
		long size = 0;
		if (path != null) {
			try {
				final AssetFileDescriptor fd = this.assetManager.openFd(path);

				if (fd != null) {
					size = fd.getLength();
					try {
						// The descriptor is opened here only to read its length, so it is closed
						// right away.
						fd.close();
					} catch (IOException e) {
						// Do nothing
					}
				}
			} catch (IOException e) {
				// Do nothing
			}
		}

		final String[] columns;
		// The SIZE column is omitted when no size is known, rather than reporting 0.
		if (size == 0) {
			columns = new String[]{OpenableColumns.DISPLAY_NAME, "mime_type", "_data"};
		} else {
			columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", "_data"};
		}

		final MatrixCursor cursor = new MatrixCursor(columns);
		if (size == 0) {
			// The last path segment serves as both the display name and the _data value.
			cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
		} else {
			cursor.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
		}
		return cursor;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}
}
