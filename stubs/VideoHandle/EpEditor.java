// Stand-in for EpMedia's EpEditor (static exec/execCmd): the output is a copy of the input, reported through the same callbacks.
package VideoHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EpEditor {

    public static class OutputOption {
        final String outPath;
        public int frameRate;
        public int bitRate;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        /** The copy keeps the input's size. */
        public void setWidth(int width) {
        }

        public void setHeight(int height) {
        }
    }

    /** Copies the input file to the output path on a worker thread, then reports progress 1 and success. */
    public static void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        copy(video.videoPath, option.outPath, listener);
    }

    /**
     * Runs an FFmpeg-style command as a copy: the first "-i" input goes to the output named by the
     * last word. The length in microseconds only paces progress in the real editor.
     */
    public static void execCmd(String cmd, long durationUs, OnEditorListener listener) {
        String[] words = cmd.trim().split("\\s+");
        String input = null;
        for (int i = 0; i < words.length - 1 && input == null; i++) {
            if (words[i].equals("-i")) input = words[i + 1];
        }
        copy(input, words[words.length - 1], listener);
    }

    private static void copy(String inPath, String outPath, OnEditorListener listener) {
        new Thread(() -> {
            if (inPath == null) {
                listener.onFailure();
                return;
            }
            File out = new File(outPath);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(inPath); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    os.write(buffer, 0, n);
                }
            } catch (Exception e) {
                out.delete();
                listener.onFailure();
                return;
            }
            listener.onProgress(1f);
            listener.onSuccess();
        }).start();
    }
}
