package id.norverio.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales a photo down to at most MAX_SIDE pixels on its longer side and writes it as a JPEG in the
 * cache folder; onPostExecute receives the new file's path (a file that does not exist when the
 * photo could not be read).
 */
public class ImageCompression extends AsyncTask<String, Void, String> {
    private static final int MAX_SIDE = 1280;
    private final Context context;

    public ImageCompression(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... paths) {
        File out = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[0], bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE * 2) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(paths[0], options);
        if (bitmap == null) {
            return out.getAbsolutePath();
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            out.delete();
        }
        return out.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String imagePath) {
        super.onPostExecute(imagePath);
    }
}
