// Stand-in for the GPU filter library's GPUImageView (the real one is served only as an AAR
// without the members this app calls, and needs OpenGL): a view holding a picture and a filter,
// computed on the CPU. setImage, setFilter and a() are safe off the main thread; b() posts.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {
    private volatile Bitmap image;
    private volatile b_2 filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void setFilter(b_2 filter) {
        this.filter = filter;
    }

    // the picture with the filter applied
    public Bitmap a() {
        Bitmap picture = image;
        b_2 f = filter;
        return f == null ? picture : f.apply(picture);
    }

    // renders: shows a() in the view
    public void b() {
        final Bitmap rendered = a();
        post(() -> setImageBitmap(rendered));
    }
}
