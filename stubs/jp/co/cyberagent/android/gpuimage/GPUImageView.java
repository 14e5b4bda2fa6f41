// Stand-in for the GPU filter library's GPUImageView (the real one needs OpenGL, which can't run
// here): a view holding a picture and a filter, computed on the CPU. setImage, setFilter and
// capture() are safe off the main thread; requestRender() posts.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;

public class GPUImageView extends ImageView {
    private volatile Bitmap image;
    private volatile GPUImageBulgeDistortionFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void setFilter(GPUImageBulgeDistortionFilter filter) {
        this.filter = filter;
    }

    // the picture with the filter applied
    public Bitmap capture() throws InterruptedException {
        return filtered();
    }

    // shows the filtered picture in the view
    public void requestRender() {
        final Bitmap rendered = filtered();
        post(() -> setImageBitmap(rendered));
    }

    private Bitmap filtered() {
        Bitmap picture = image;
        GPUImageBulgeDistortionFilter f = filter;
        return f == null ? picture : f.apply(picture);
    }
}
