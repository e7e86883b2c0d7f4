// Stand-in for EpMedia's EpVideo: names the input video; the clip and crop asked for are kept but not applied.
package VideoHandle;

public class EpVideo {
    final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    /** Start and length in seconds; this stand-in leaves the frames untouched. */
    public EpVideo clip(float start, float duration) {
        return this;
    }

    /** Crop box (width, height, x, y); this stand-in leaves the frames untouched. */
    public EpVideo crop(float width, float height, float x, float y) {
        return this;
    }
}
