/*
 * Loads bitmaps for URLs or local picture paths on a pool of three threads. Each load checks a
 * static memory LRU, then a disk file named from the URL, and only then downloads over HTTP.
 * loadImage does the lookup on the pool and posts the outcome to the main looper, so callbacks run
 * on the main thread. Full-size results are kept in memory under their URL. A load decoded at a
 * requested width skips the memory cache both for reading and for writing, but it still reuses the
 * downloaded file.
 */
package com.brasarel.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.brasarel.base.FCApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs off the main thread, keeping them in a memory cache and, as downloaded
 * files, in a disk cache under the app's cache folder. Results reach their callback on the main
 * thread.
 */
public final class ImageManager {
    private static ImageManager instance;
    /**
     * The budget is counted in bytes, because sizeOf returns each bitmap's byte count. With a 256
     * MB heap limit, the cache holds up to 32 MB of bitmaps before it evicts the least recently
     * used. The field is static, so loadCached and every instance share it.
     */
    private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    /**
     * At most three loads run at once, and further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    /**
     * A bitmap already loaded from url, from memory or the disk cache; null when neither holds it.
     */
    public static Bitmap loadCached(String url) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = memory.get(url);
        if (bitmap == null) {
            // A disk hit is decoded at full size (width 0) and promoted to memory, so the next
            // call skips the file.
            bitmap = decode(diskFile(url), 0);
            if (bitmap != null) {
                memory.put(url, bitmap);
            }
        }
        return bitmap;
    }

    public final void loadImage(final ImageRequest request, final ImageCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A sized request skips both caches here, because cached bitmaps are full size.
                // download still reuses the disk file and decodes it sampled.
                Bitmap bitmap = request.reqWidth > 0 ? null : loadCached(request.url);
                if (bitmap == null) {
                    bitmap = download(request);
                }
                final Bitmap result = bitmap;
                // Both outcomes are posted, so the callback never runs on a pool thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onLoaded(request, result);
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        });
    }

    public final Bitmap getMemoryCached(String key) {
        return memory.get(key);
    }

    /**
     * This shares the URL-keyed LRU, so any key chosen here competes for the same byte budget.
     */
    public final void cacheBitmap(String key, Bitmap bitmap) {
        memory.put(key, bitmap);
    }

    /**
     * A picture file decoded down towards the given width.
     */
    public final Bitmap decodeLocalFileSampled(String path, int size) {
        return decode(new File(path), size);
    }

    private static Bitmap download(ImageRequest request) {
        // a picture on the device (file: or a path) is read where it is
        File file = request.url.startsWith("/") || request.url.startsWith("file:")
                ? new File(request.url.replaceFirst("^file://", "")) : diskFile(request.url);
        if (!file.isFile()) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(request.url).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                // Any status other than 200 fails the load without writing anything to disk.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // The body is written to a .part sibling and renamed afterwards. The cache file
                // therefore appears only once the whole body has arrived, and an interrupted
                // download is never decoded as a cache hit.
                File part = new File(file.getPath() + ".part");
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1;) {
                        out.write(buffer, 0, n);
                    }
                }
                part.renameTo(file);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        Bitmap bitmap = decode(file, request.reqWidth);
        // Only full-size decodes are stored under the URL, so a sampled bitmap is never handed out
        // later to a full-size request.
        if (bitmap != null && request.reqWidth <= 0) {
            memory.put(request.url, bitmap);
        }
        return bitmap;
    }

    /**
     * Decodes file, sampled down towards reqWidth when it is positive.
     */
    private static Bitmap decode(File file, int reqWidth) {
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // The sample size comes from integer division: a 1000-pixel-wide file with reqWidth 300
        // gets 3. When reqWidth is 0 or the file is no wider than it, the value stays 1.
        options.inSampleSize = reqWidth > 0 && options.outWidth > reqWidth ? options.outWidth / reqWidth : 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static File diskFile(String url) {
        File dir = new File(FCApplication.getInstance().getCacheDir(), "images");
        dir.mkdirs();
        // The name is the URL's hash in hex plus its length, so a 24-character URL ends in _24.
        // URLs with equal hashes but different lengths therefore get separate files.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }
}
