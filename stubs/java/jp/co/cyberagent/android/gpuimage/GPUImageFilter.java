// Stand-in for GPUImage's GPUImageFilter (GPUImage renders with OpenGL ES 2.0, which the JVM
// lacks): a filter the stand-in GPUImageView takes but does not draw; the picture stays unchanged.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    public GPUImageFilter() {
    }
}
