// Stand-in for GalleryFinal (cn.finalteam:galleryfinal), which no registry serves. Camera and gallery
// are device services: a pick answers with the photo paths put in place by setPickedPhotos (tests),
// or onHanlderFailure when there are none; a crop keeps the whole picture and answers with its path.
package cn.finalteam.galleryfinal;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    private static CoreConfig coreConfig;
    private static final List<String> pickedPhotos = new ArrayList<>();

    public interface OnHandlerResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    /** What the user picks or shoots next; only tests call this. */
    public static void setPickedPhotos(List<String> paths) {
        pickedPhotos.clear();
        pickedPhotos.addAll(paths);
    }

    /**
     * The FunctionConfig is ignored in this stub, so none of its options take effect; GalleryFinal
     * itself opens the device camera rather than answering from preset paths.
     */
    public static void openCamera(int requestCode, FunctionConfig config, OnHandlerResultCallback callback) {
        answer(requestCode, 1, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHandlerResultCallback callback) {
        answer(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHandlerResultCallback callback) {
        answer(requestCode, config.getMaxSize(), callback);
    }

    /**
     * No crop screen is shown here, and a null or empty path ends in onHanlderFailure rather than
     * a crop.
     */
    public static void openCrop(int requestCode, FunctionConfig config, String photoPath, OnHandlerResultCallback callback) {
        List<String> paths = new ArrayList<>();
        if (photoPath != null && !photoPath.isEmpty()) {
            paths.add(photoPath);
        }
        deliver(requestCode, paths, callback);
    }

    private static void answer(int requestCode, int max, OnHandlerResultCallback callback) {
        deliver(requestCode, new ArrayList<>(pickedPhotos.subList(0, Math.min(max, pickedPhotos.size()))), callback);
    }

    private static void deliver(final int requestCode, final List<String> paths, final OnHandlerResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (paths.isEmpty()) {
                    callback.onHanlderFailure(requestCode, "no photo");
                    return;
                }
                List<PhotoInfo> result = new ArrayList<>();
                for (String path : paths) {
                    PhotoInfo info = new PhotoInfo();
                    info.setPhotoPath(path);
                    result.add(info);
                }
                callback.onHanlderSuccess(requestCode, result);
            }
        });
    }
}
