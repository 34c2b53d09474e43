/*
 * A callback that receives a task's progress as a float.
 */
package unnamed;

public interface ProgressListener {

    void onProgress(float progress);
}
