// Stand-in for the OpenGL media filter library (not served by any registry): a filter for video frames; no filter here changes a frame.
package unnamed;

public class MediaFilter {
}
