// Stand-in for the GPU filter library's bulge filter, computed on the CPU: (radius, strength,
// centre) with setAspectRatio. Pixels within radius of centre (fractions of the picture, the
// radius a fraction of its width, round on the picture) are pushed out (strength > 0, swell) or
// pulled in (strength < 0, pinch); strength 0 leaves the picture unchanged.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class GPUImageBulgeDistortionFilter {
    private final float radius, strength;
    private final PointF centre;
    private float aspectRatio = 1f;

    public GPUImageBulgeDistortionFilter(float radius, float strength, PointF centre) {
        this.radius = radius;
        this.strength = strength;
        this.centre = centre;
    }

    // width / height of the picture
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    // the stand-in's own rendering, used by GPUImageView
    public Bitmap apply(Bitmap image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] src = new int[w * h];
        image.getPixels(src, 0, w, 0, 0, w, h);
        int[] dst = src.clone();
        float cx = centre.x * w, cy = centre.y * h;
        // distances are in fractions of the width: a height fraction counts 1 / aspectRatio
        float rx = radius * w, ry = radius * aspectRatio * h;
        if (rx > 0 && strength != 0) {
            for (int y = Math.max(0, (int) (cy - ry)); y < Math.min(h, cy + ry + 1); y++) {
                for (int x = Math.max(0, (int) (cx - rx)); x < Math.min(w, cx + rx + 1); x++) {
                    float dx = x - cx, dy = y - cy;
                    float fy = dy / h / aspectRatio;
                    float d = (float) Math.sqrt(dx * dx / w / w + fy * fy) / radius;
                    if (d >= 1) continue;
                    // each pixel shows the one s times as far from the centre: s < 1 swells
                    float s = (1 - strength * (1 - d)) * (1 - strength * (1 - d));
                    int sx = Math.round(cx + dx * s), sy = Math.round(cy + dy * s);
                    if (sx >= 0 && sx < w && sy >= 0 && sy < h) dst[y * w + x] = src[sy * w + sx];
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(dst, 0, w, 0, 0, w, h);
        return out;
    }
}
