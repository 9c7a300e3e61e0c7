// Stand-in for GPUImage's GPUImageSketchFilter (a shader, and GPUImage renders with OpenGL ES 2.0, which
// the JVM lacks): the pencil sketch filter as a type of its own that the stand-in GPUImageView takes but does
// not draw; the picture stays unchanged.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSketchFilter extends GPUImageFilter {
}
