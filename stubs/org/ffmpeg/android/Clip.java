// Stand-in for org.ffmpeg.android.Clip of the android-ffmpeg-java library, which is not served:
// a media file and the audio settings to apply to it.
package org.ffmpeg.android;

public class Clip {

    public String path;
    /** 256 leaves the volume unchanged, 128 halves it; -1 means not set. */
    public int audioVolume = -1;
    public String audioCodec;
    /** In kbit/s; -1 means not set. */
    public int audioBitrate = -1;

    public Clip() {
    }

    public Clip(String path) {
        this.path = path;
    }
}
