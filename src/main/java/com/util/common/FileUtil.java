/*
 * Splits a file into numbered part files in the same directory, prints a text file line by line,
 * and copies one file to another. Both split methods name each part after the source plus an index
 * and the .log suffix, and return the parts in order. They return null when the source is not an
 * existing regular file or when any exception is raised during the split. Each keeps one input
 * stream open across all parts and opens a new output stream for each part.
 */
package com.util.common;

import com.util.android.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 *
 */
public class FileUtil {

    public static final String SUFFIX = ".log";

    /**
     * 2,097,152 bytes (2 MiB), the part size used by divideByChildCode.
     */
    public static final int DIVIDE_LOG_SIZE = 2 * 1024 * 1024;

    /**
     * 分割文件
     *
     * @param file   源文件
     * @param length 每个子文件大小，小于等于0时取源文件大小的一半
     * @return 子文件数组
     */
    public static File[] divide(File file, long length) {
        File[] fileArray = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if (file.exists() && file.isFile()) {
                File parentFile = file.getParentFile();
                long fileLength = file.length();
                Logger.i("jztDriver", "文件大小：" + fileLength + " 字节");
                // A file of 0 or 1 byte halves to 0, so the length is kept at least 1 for the
                // division below. An empty file then gives a zero-length array.
                if (length <= 0) {
                    length = Math.max(fileLength / 2, 1);
                }
                // Ceiling division: 5 bytes split into parts of 2 gives 3 parts, holding 2, 2 and
                // 1 bytes.
                int count = (int) ((fileLength % length != 0) ? fileLength
                        / length + 1 : fileLength / length);

                fileArray = new File[count];
                fis = new FileInputStream(file);
                long readSize = 0;
                long partStart = 0;
                for (int i = 0; i < count; i++) {
                    // Part i is named after the source plus "_i.log", e.g. data.txt_0.log. An
                    // existing file with that name is overwritten.
                    File partFile = new File(parentFile, file.getName() + "_" + i
                            + SUFFIX);
                    fos = new FileOutputStream(partFile);

                    partStart = readSize;// 记录上次读取的位数
                    readSize += length;// 预录本次读取到的位数
                    if (readSize > fileLength) {
                        readSize = fileLength;// 当读取到的位数超过了文件的总长度时，则设置总长度为读取的位数
                    }
                    // Part i covers bytes from partStart up to but not including readSize.
                    for (long j = partStart; j < readSize; j++) {// 逐字节写出本段数据
                        // Moves one byte per read and write call, with no buffering.
                        fos.write(fis.read());
                    }

                    fos.close();
                    fileArray[i] = partFile;// 把拆分的单个文件赋值给file数组
                }

                fis.close();

                return fileArray;

            }

        } catch (Exception e) {

        } finally {
            // The last part's stream is closed again here, and the input stream as well. Close
            // errors are logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.e("jztDriver", e.getMessage());
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.e("jztDriver", e.getMessage());
                }
            }
        }
        return null;
    }

    public static File[] divideByChildCode(File file, String childCode) {
        File[] fileArray = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if (file.exists() && file.isFile()) {
                File parentFile = file.getParentFile();
                long fileLength = file.length();
                // Same ceiling count with a fixed 2 MiB part: a 5 MiB file gives 3 parts.
                int count = (int) ((fileLength % DIVIDE_LOG_SIZE != 0) ? fileLength
                        / DIVIDE_LOG_SIZE + 1
                        : fileLength / DIVIDE_LOG_SIZE);

                fileArray = new File[count];
                fis = new FileInputStream(file);
                long readSize = 0;
                // 累计已读取的字节数
                int totalRead = 0;
                for (int i = 0; i < count; i++) {
                    // The childCode sits between the source name and the index, e.g.
                    // data.txt_C_0.log.
                    File partFile = new File(parentFile, file.getName()
                            + "_" + childCode + "_"
                            + i + SUFFIX);
                    fos = new FileOutputStream(partFile);
                    readSize += DIVIDE_LOG_SIZE;// 预录本次读取到的位数
                    if (readSize > fileLength) {
                        readSize = fileLength;// 当读取到的位数超过了文件的总长度时，则设置总长度为读取的位数
                    }
                    // 512 KiB buffer, so four full reads fill one 2 MiB part.
                    byte[] buffer = new byte[512 * 1024];
                    int hasRead = 0;
                    // Copying for this part stops at end of file, or once the running total
                    // reaches the part's end offset.
                    while ((hasRead = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, hasRead);
                        totalRead += hasRead;
                        // totalRead is the running total across all parts, compared with readSize, the
                        // cumulative end offset of the current part.
                        if (totalRead >= readSize) {
                            break;
                        }
                    }

                    fos.close();
                    fileArray[i] = partFile;// 把拆分的单个文件赋值给file数组
                }

                fis.close();

                return fileArray;

            }

        } catch (Exception e) {

        } finally {
            // Close errors are ignored here, unlike in divide.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Prints each line to standard output. An IOException, including a missing file, is printed as
     * a stack trace and not thrown.
     */
    public static void readFileMessage(String pathname) {
        File file = new File(pathname);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));

            String line = null;
            while ((line = reader.readLine()) != null) {
                System.out.println(line); // 一次读入一行，直到读入null为文件结束
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the reader on the error path too. A second close after success is harmless,
            // and its errors are ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
    }

    /**
     * 使用文件流拷贝文件
     *
     * @param source
     * @param dest
     * @return 拷贝是否成功
     */
    public static boolean copyFileUsingFileStreams(File source, File dest) {

        InputStream input = null;
        OutputStream output = null;
        try {
            // The destination is created or truncated. On an IOException false is returned, and
            // the destination may hold a partial or empty copy.
            input = new FileInputStream(source);
            output = new FileOutputStream(dest);
            // Copies in 1024-byte chunks. A read returns -1 at end of file, which ends the loop.
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The output is closed before the input, and close errors do not change the returned
            // result.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
