package cn.vellerio.ehotturbo.android.event.canvas;

/**
 * Paint contract that Canvas.drawText takes; implementations hold the text style they draw with.
 */
public interface Paint
{
}
