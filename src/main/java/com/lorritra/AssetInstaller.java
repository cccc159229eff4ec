package com.lorritra;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one asset folder, with its subfolders, into the app's private files folder under the
 * same name.
 */
public class AssetInstaller {

	private final Context context;
	private final String folder;

	public AssetInstaller(Context context, String folder) {
		this.context = context;
		this.folder = folder;
	}

	public void execute() throws IOException {
		// The files land at the same relative path under getFilesDir(); files already there are
		// overwritten.
		copy(context.getAssets(), folder);
	}

	private void copy(AssetManager assets, String path) throws IOException {
		String[] children = assets.list(path);
		if (children.length == 0) {
			// A file: folders without entries are not packaged.
			File target = new File(context.getFilesDir(), path);
			target.getParentFile().mkdirs();
			try (InputStream in = assets.open(path);
					OutputStream out = new FileOutputStream(target)) {
				byte[] buffer = new byte[8192];
				// read gives -1 at the end of the asset, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			}
			return;
		}
		for (String child : children) {
			// Asset paths always join with '/', whatever the platform's separator.
			copy(assets, path + "/" + child);
		}
	}

}
