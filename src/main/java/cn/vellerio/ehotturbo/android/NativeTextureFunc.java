package cn.vellerio.ehotturbo.android;

/** Java interface to the native texture functions. */
public class NativeTextureFunc {
    /**
     * Native methods: this class loads no library itself, so one providing them must be loaded
     * before the first call.
     */
    public static native void pngTexture(int[] _buf, String _file);

    public static native void labelTexture(int[] _buf, String _label,
            int _w, int _h, int _size, int _color);
}
