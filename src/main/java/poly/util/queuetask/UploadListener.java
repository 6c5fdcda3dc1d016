/*
 * Declares a single callback for a successful upload.
 */
package poly.util.queuetask;

interface UploadListener {

    /**
     * 上传成功
     */
    void onSuccess();
}
