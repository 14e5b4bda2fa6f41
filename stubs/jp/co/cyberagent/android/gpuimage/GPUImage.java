// Stand-in for the GPU filter library's GPUImage (the real one needs OpenGL, which can't run
// here): only the scale type the app names.
package jp.co.cyberagent.android.gpuimage;

public class GPUImage {

    public enum ScaleType { CENTER_INSIDE }
}
