// Stand-in for EpMedia's OnEditorListener (progress, success and failure of an edit).
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
