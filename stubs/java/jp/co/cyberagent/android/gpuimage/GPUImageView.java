// Stand-in for GPUImage's GPUImageView (GPUImage renders with OpenGL ES 2.0, which the JVM lacks): a
// FrameLayout that shows the picture as it is in an ImageView; a filter changes nothing, and
// saveToPictures writes the unchanged picture as a JPEG to Pictures/<folder>/<file name> and tells
// the listener its file Uri.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GPUImageView extends FrameLayout {
    private final ImageView imageView;
    private Bitmap bitmap;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestRender();
    }

    /** Loads the picture at the uri; a uri that gives no picture leaves the one shown before. */
    public void setImage(Uri uri) {
        // Decodes on the calling thread; GPUImage loads a Uri in a background task.
        Bitmap loaded = null;
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in != null) {
                try {
                    loaded = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            loaded = null;
        }
        if (loaded != null) {
            setImage(loaded);
        }
    }

    public void setFilter(GPUImageFilter filter) {
        requestRender();
    }

    public void requestRender() {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Saves on the calling thread, throws IllegalStateException when writing fails and passes a
     * file Uri; GPUImage saves in a background task and passes the Uri the media scanner gives.
     */
    public void saveToPictures(String folderName, String fileName, OnPictureSavedListener listener) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        File file = new File(folder, fileName);
        try {
            folder.mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("can't save " + file, e);
        }
        if (listener != null) {
            listener.onPictureSaved(Uri.fromFile(file));
        }
    }

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }
}
