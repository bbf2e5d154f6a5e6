/*
 * Static file helpers for the logging utilities: writing a byte array to a path, reading a file
 * back into bytes, deleting with or without retries, closing streams quietly, reading and writing
 * text in the app's private storage, and mapping sdcard-style paths onto the external storage
 * directory. Most errors are caught, logged through Logger and reported as a null, false or empty
 * result; fileToByte(File) is the only method that lets IOException escape. The byte readers and
 * writers all close their streams through closeStream. getFileByPath relies on isExistSdcard and
 * isEmulator to decide whether an sdcard path can be resolved.
 */
package com.ad.sdk.util.log.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.ad.sdk.util.log.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileLock;

public class FileUtil {
    private static final String TAG = "AdSDKLog-FileUtil";

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private FileUtil() {
    }

    /**
     * 把二进制转化成文件
     */
    public static File byteToFile(byte[] b, String outputFile) {
        // Returns null only when a missing parent directory cannot be created; otherwise the File
        // is returned even when the write was skipped or failed, so the return value does not show
        // that bytes were written.
        BufferedOutputStream stream = null;
        File file = null;
        boolean lockFlag = false;
        FileLock fileLock = null;
        try {
            file = new File(outputFile);
            if (!file.exists()) {
                File dirFile = file.getParentFile();
                if ((dirFile != null) && (!dirFile.exists())) {
                    boolean sucess = dirFile.mkdirs();
                    if (!sucess) {
                        return null;
                    }
                }
            }
            // Opened for appending, so nothing is cut before the lock is held.
            FileOutputStream fstream = new FileOutputStream(file, true);
            stream = new BufferedOutputStream(fstream);
            // tryLock does not block: it returns null when another program holds an overlapping
            // lock, and then nothing is written and the old contents stay as they were.
            fileLock = fstream.getChannel().tryLock();
            if (fileLock != null) {
                lockFlag = true;
                // Truncating only once the lock is held clears the old contents, so the write
                // below replaces the file instead of appending to it.
                fstream.getChannel().truncate(0);
                stream.write(b);
            }
        } catch (IOException e) {
            Logger.e(TAG, "byteToFile error", e);
        } finally {
            // lockFlag records that this call took the lock, so release is attempted only on a
            // lock it owns.
            if (lockFlag) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "fileLock.release() error");

                }
            }
            // Closing the buffered stream flushes its pending bytes and closes the underlying
            // FileOutputStream and its channel.
            closeStream(stream);
        }
        return file;
    }


    public static boolean deleteFiles(String path) {
        // A null, empty or whitespace-only path is rejected with false before any File is built.
        if (null == path || "".equals(path.trim()) || path.trim().length() < 1) {
            return false;
        }
        boolean isSuc = false;
        try {
            File file = new File(path);
            // Only an existing regular file is deleted; a directory or a missing path leaves isSuc
            // false.
            if (null != file && file.exists() && file.isFile()) {
                try {
                    isSuc = file.delete();
                } catch (Exception e) {
                    Logger.e(TAG, "delete file error", e);
                    // If delete threw, the file is scheduled for removal when the JVM exits, and
                    // false is still returned.
                    file.deleteOnExit();
                }
            }
        } catch (Exception e) {

        }
        return isSuc;
    }

    /**
     * 把二进制转化成文件
     */
    public static boolean byteToFileBoolean(byte[] b, String outputFile) {
        BufferedOutputStream stream = null;
        File file = null;
        boolean result = true;
        try {
            file = new File(outputFile);
            if (!file.exists()) {
                File dirFile = file.getParentFile();
                if ((dirFile != null) && (!dirFile.exists())) {
                    boolean sucess = dirFile.mkdirs();
                    if (!sucess) {
                        return false;
                    }
                }
            }
            // Unlike byteToFile, no lock is taken and the stream is not opened for appending, so
            // the file is truncated as soon as it is opened.
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (IOException e) {
            // On an IOException the possibly half-written file is deleted so no partial output is
            // left behind, and false is returned.
            result = false;
            if (file != null) {
                file.delete();
            }
            Logger.e(TAG, "byteToFile error", e);
        } catch (Exception e) {
            Logger.e(TAG, "byteToFile error  exception", e);
        } finally {
            closeStream(stream);
        }
        return result;
    }

    /**
     * 把文件转化成二进制存储
     */
    public static byte[] fileToByte(File file) throws IOException {
        // A FileNotFoundException from opening the file reaches the caller, because it is thrown
        // before the try block.
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            int i = 0;
            byte[] b = new byte[1024];// 可修改
            // Reads in 1024-byte chunks until read returns -1 at end of file, copying only the i
            // bytes filled in each pass; for example, a 2500-byte file is copied in chunks of
            // 1024, 1024 and 452.
            while ((i = in.read(b)) > 0) {
                stream.write(b, 0, i);
            }
            return stream.toByteArray();
        } catch (OutOfMemoryError ex) {// 防止手机内存不足崩溃
            Logger.i("dev_user", "fileToByte OOM");
        } finally {
            stream.close();
            closeStream(in);
        }
        // Reached only after an OutOfMemoryError, so null here means memory ran out while the file
        // was being buffered.
        return null;
    }

    /**
     * 把文件转化成二进制存储
     *
     * @param file 完整路径名
     */
    public static byte[] fileToByte(String file) {
        byte[] bytes = null;
        try {
            // Any exception, including a missing file or a null path (new File(null) throws
            // NullPointerException), is logged and turned into a null result.
            bytes = fileToByte(new File(file));
        } catch (Exception e) {
            bytes = null;
            Logger.e(TAG, "fileToByte error", e);
        }
        return bytes;
    }


    /**
     * 终止IO流
     */
    public static boolean closeStream(Closeable beCloseStream) {
        // Returns true when there was nothing to close or close succeeded, and false only when
        // close threw an IOException, which is logged, not rethrown.
        boolean result = true;
        if (beCloseStream != null) {
            try {
                beCloseStream.close();
            } catch (IOException e) {
                result = false;
                Logger.e(TAG, "close stream error", e);
            }
        }
        return result;
    }

    /**
     * 强制删除文件
     *
     * @return true 成功
     * false 失败
     */
    public static boolean forceDeleteFile(File file) {
        boolean result = false;
        int tryCount = 0;
        // At most 10 attempts. Because tryCount++ is a post-increment, the logged count equals the
        // number of attempts on success but reads 11 after 10 failures.
        while (!result && tryCount++ < 10) {
            result = file.delete();// 强制删除文件
            if (!result) {// 删除失败则线程等待一下再尝试删除
                try {
                    // wait needs the file object's monitor, hence the synchronized block. Each
                    // failed attempt pauses up to 200 ms, including the last one, so a file that
                    // never deletes blocks the caller for about 2 seconds; an interrupt is logged
                    // and the retries go on.
                    synchronized (file) {
                        file.wait(200);
                    }
                } catch (InterruptedException e) {
                    Logger.e("FileUtil.forceDeleteFile", "", e);
                }
            }
        }
        Logger.v("FileUtil.forceDeleteFile", "tryCount = " + tryCount);
        return result;
    }

    /**
     * 获取文件的内容
     */
    public static String read(Context context, String name) {
        // Stays empty when the file is missing or reading fails.
        String str = "";
        try {
            // openFileInput opens a file by name in the app's private files directory, the same
            // place write() stores it.
            FileInputStream inStream = context.openFileInput(name);
            StringBuffer stringBuffer = new StringBuffer();
            int c;
            // Each byte is appended as one char with a value from 0 to 255, so only single-byte
            // text such as ASCII comes back as it was written.
            while ((c = inStream.read()) != -1) {
                stringBuffer.append((char) c);
            }
            inStream.close();
            str = stringBuffer.toString();
        } catch (FileNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        } catch (IOException e) {
            Logger.e(TAG, e.getMessage());
        }

        return str;
    }

    /**
     * 写文件公共
     */
    public static void write(Context context, String fname, String fcontent) {
        try {
            // MODE_PRIVATE replaces any existing file of that name, and getBytes encodes the text
            // with the platform default charset.
            FileOutputStream fos = context.openFileOutput(fname, Context.MODE_PRIVATE);
            byte[] bytes = fcontent.getBytes();
            fos.write(bytes);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        } catch (IOException e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * 根据文件绝对路径获取文件
     */
    public static File getFileByPath(final String filePath) {
        File targetFile = null;
        if (filePath == null) {
            Logger.w(TAG, "[getFileByPath]filePath is null");
            return targetFile;
        }
        // Backslashes become forward slashes first, so Windows-style separators still match the
        // prefix checks below.
        String replace = filePath.replaceAll("\\\\", "/");
        boolean isCandoWork = false;
        //只区分是否需要转换路径
        int prefixIndex = 0;
        // prefixIndex is the length of the matched prefix; for example, "/mnt/sdcard/ad/a.png"
        // gives substring(11) = "/ad/a.png", which is then resolved under the external storage
        // directory.
        if (replace.indexOf("/sdcard") == 0) {
            isCandoWork = true;
            prefixIndex = 7;
        } else if (replace.indexOf("/mnt/sdcard") == 0) {
            isCandoWork = true;
            prefixIndex = 11;
        }

        // When an sdcard-style path cannot be mapped, targetFile stays null and null is returned;
        // any other path is only converted to forward slashes and wrapped as it is.
        if (isCandoWork) {
            if (isExistSdcard()) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                String tempPath = replace.substring(prefixIndex);
                targetFile = new File(externalStorageDirectory, tempPath);
            } else if (isEmulator()) {
                //模拟器
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                String tempPath = replace.substring(prefixIndex);
                targetFile = new File(externalStorageDirectory, tempPath);
            }

        } else {
            targetFile = new File(replace);
        }
        return targetFile;

    }


    /**
     * sd card check
     */
    public static boolean isExistSdcard() {

        // An emulator always counts as having external storage; on other devices the storage state
        // must be MEDIA_MOUNTED.
        return isEmulator() ? true : Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

    }

    public static boolean isEmulator() {
        // Detection rests only on Build.MODEL being exactly "sdk".
        return Build.MODEL.equals("sdk");
    }
}
