/*
 * Decodes a picture file in two passes, first its bounds and then a subsampled bitmap, scales that
 * down so the short side is at most 612 and the long side at most 816 px, then writes it under the
 * same file name in the destination folder. The setters return this for chaining and must be
 * called before compressToFile.
 */
package com.android.redwine.utils.newutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Makes a smaller copy of a photo for upload: at most 816x612 (kept shape), in the chosen format and quality, in the cache or a chosen folder. */
public class Compressor {
	private int maxWidth = 612;
	private int maxHeight = 816;
	private int quality = 80;
	private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
	private String destinationDirectoryPath;

	public Compressor(Context context) {
		destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
	}

	public Compressor setCompressFormat(Bitmap.CompressFormat format) {
		this.format = format;
		return this;
	}

	public Compressor setQuality(int quality) {
		this.quality = quality;
		return this;
	}

	public Compressor setDestinationDirectoryPath(String path) {
		this.destinationDirectoryPath = path;
		return this;
	}

	public File compressToFile(String imagePath) throws IOException {
		return compressToFile(new File(imagePath));
	}

	public File compressToFile(File image) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getPath(), options);
		int sample = 1;
		// Doubles the power-of-two sample while both halved sides stay at or above the limits;
		// e.g. 4000x3000 stops at sample 2 (1000x750 at 4 fails the height test), decoding
		// 2000x1500.
		while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
		if (bitmap == null)
			throw new IOException("not a picture: " + image);
		// Bounds the short side by 612 and the long side by 816, so portrait and landscape fit
		// alike; for 2000x1500 both ratios give 0.408, i.e. 816x612, and smaller pictures keep
		// scale 1.
		float scale = Math.min(1f, Math.min(maxWidth / (float) Math.min(bitmap.getWidth(), bitmap.getHeight()),
				maxHeight / (float) Math.max(bitmap.getWidth(), bitmap.getHeight())));
		if (scale < 1f)
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
		File dir = new File(destinationDirectoryPath);
		if (!dir.exists() && !dir.mkdirs())
			throw new IOException("cannot make " + dir);
		// Same name as the source, so an earlier output of that name in the folder is overwritten.
		File out = new File(dir, image.getName());
		FileOutputStream fos = new FileOutputStream(out);
		try {
			bitmap.compress(format, quality, fos);
		} finally {
			// Closed in finally so the file handle is released even when compress throws.
			fos.close();
		}
		return out;
	}
}
