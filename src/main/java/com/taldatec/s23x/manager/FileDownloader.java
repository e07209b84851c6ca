package com.taldatec.s23x.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taldatec.s23x.bean.SampleChildBean;
import com.taldatec.s23x.constants.Constants;
import com.taldatec.s23x.http.HttpCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileDownloader {
    private String deviceName;
    private LinkedList<SampleChildBean> lsFilePool = new LinkedList<>();
    private boolean isDownloading;
    private volatile boolean isRelease;
    private Handler mainHandler;

    private DownloadCallback downloadCallback;

    public FileDownloader(String deviceName) {
        this.deviceName = deviceName;
        isRelease = false;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public void startDownload(SampleChildBean file){
        // Queue access and the downloading flag are changed only on the main thread, so lsFilePool
        // needs no lock.
        mainHandler.post(() -> {
                    lsFilePool.offer(file);
                    downloadFile();
                }
        );
    }

    private void downloadFile(){
        // Only one download runs at a time; the rest wait in the queue until the finally block,
        // or a failed request, starts the next.
        if (isDownloading) return;
        SampleChildBean childBean = lsFilePool.poll();
        // An empty queue or a blank file name stops processing without setting isDownloading.
        if (childBean == null || TextUtils.isEmpty(childBean.getFileName())) return;
       Call<ResponseBody> downloadFile = HttpCall.call().downloadFile("identity", childBean.getFileName());

        isDownloading = true;
        downloadFile.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (body != null){
                    // Writing to disk happens off the main thread, and a new single-thread
                    // executor is made for each file; its thread ends once the file is written.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(() -> {
                        writeResponseBodyToDisk(childBean,body);
                    });
                    executor.shutdown();
                }else{
                    // An error status has no body: this file fails and the next one starts.
                    downloadNext();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                downloadNext();
            }
        });
    }

    /** The current file is done, written or failed: the next queued file starts. */
    private void downloadNext() {
        isDownloading = false;
        downloadFile();
    }

    private void writeResponseBodyToDisk(SampleChildBean file,ResponseBody body) {
        byte[] fileReader = new byte[2048];

        body.contentLength();
        InputStream inputStream = body.byteStream();
        long contentLength = body.contentLength();

        FileOutputStream fos = null;
        try {
            File dir = new File(Constants.FILE_ROOT_PATH, this.deviceName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = file.getFileName();
            //使用FileOutputStream写入文件
            File localFile = resolveInDir(dir, fileName + ".temp");
            File target = resolveInDir(dir, fileName);
            if (localFile.exists()) localFile.delete();

            fos = new FileOutputStream(localFile);

            long downedSize = 0;
            while (true) {
                int rb = inputStream.read(fileReader);
                // release() sets isRelease, which stops the loop after the current chunk.
                if (rb == -1 || isRelease) {  //读完或是释放对象，则停止
                    break;
                } else {
                    downedSize += rb;
                    fos.write(fileReader, 0, rb);

                    if (downloadCallback != null && contentLength > 0) {
                        // Progress is a percentage: 1024 of 2048 bytes gives 50. With an unknown
                        // length (-1) none is reported.
                        int progress = (int) (downedSize * 100f / contentLength);
                        downloadCallback.onProgress(file, progress);
                    }
                }
            }

            fos.flush();

            // After an early stop on release the partial file stays a hidden .temp file, not
            // renamed and not reported as finished.
            if (isRelease) return;
            localFile.renameTo(target);

            if (downloadCallback != null) {
                downloadCallback.onFinish(file, target.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Posting back to the main thread clears the flag and starts the next queued file,
            // whether or not the write succeeded.
            mainHandler.post(this::downloadNext);

            try {
                if (body != null) body.close();
                if (inputStream != null) inputStream.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths reject names such as "../x" that would land outside dir; the separator check
     * stops a sibling folder sharing the prefix from passing.
     */
    private static File resolveInDir(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String basePath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    public void release() {
        // Clears only queued files; a running write stops at its next chunk.
        isRelease = true;
        lsFilePool.clear();
    }

    public interface DownloadCallback {
        void onProgress(SampleChildBean file, int progress);

        void onFinish(SampleChildBean file, String absolutePath);
    }
}
