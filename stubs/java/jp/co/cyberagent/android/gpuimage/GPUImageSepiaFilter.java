// Stand-in for GPUImage's GPUImageSepiaFilter (a shader, and GPUImage renders with OpenGL ES 2.0, which
// the JVM lacks): the sepia tone filter as a type of its own that the stand-in GPUImageView takes but does
// not draw; the picture stays unchanged.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
}
