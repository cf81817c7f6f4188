// Stand-in for the auto-layout library's hook that adjusts the scale to the screen.
package im.quar.autolayout;

public interface ScaleAdapter {
    float adapt(float scale, int screenWidth, int screenHeight);
}
