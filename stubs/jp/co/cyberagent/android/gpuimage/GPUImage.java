// Stand-in for the GPU filter library's GPUImage (the real one is served only as an AAR without
// the members this app calls, and needs OpenGL): only the scale type the app names.
package jp.co.cyberagent.android.gpuimage;

public class GPUImage {

    public enum ScaleType { CENTER_INSIDE }
}
