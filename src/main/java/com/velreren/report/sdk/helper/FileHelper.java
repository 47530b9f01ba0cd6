/*
 * Reads, trims, copies and deletes log files, and writes report sections to an output stream.
 * getAssignFile returns a file's text, and writeFileToOutputStream streams its raw bytes. Both
 * take the whole file when it fits the byte limit, otherwise only a window of that many bytes from
 * its start or end. The stream helpers copy in 1024-byte chunks and only print I/O errors, so
 * callers get no failure signal. writeLogFileToOutputStream and writeTraceFileToOutputStream wrap
 * their content between start and end separators from Constants; the log section falls back to a
 * logcat dump when the stored log file is missing or empty.
 */
package com.velreren.report.sdk.helper;

import android.content.Context;
import android.util.Log;

import com.velreren.report.sdk.config.Constants;
import com.velreren.report.sdk.config.LogRecordSetting;
import com.velreren.report.sdk.helper.logcat.RuntimeHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 文件操作类，包括获取文件列表、读取指定文件、删除文件以及将文件拷贝到流
 *
 */
public class FileHelper {
    /**
     * Tag is "LogRecord/" followed by the simple class name, giving "LogRecord/FileHelper".
     */
    private static final String TAG = "LogRecord" + "/" + FileHelper.class.getName().substring(FileHelper.class.getName().lastIndexOf('.') + 1);

    /**
     * 返回目录下的文件列表，无法列出时返回空列表
     */
    public static List<File> getLogFiles(File  logsdir) {
        // listFiles returns null when logsdir is not a directory or cannot be read; an empty
        // directory gives an empty array and so an empty list.
        final File[] files = logsdir.listFiles();
        if (files == null) {
            // Collections.emptyList is immutable, while the other path returns a new ArrayList, so
            // callers can add to the result only when listing succeeded.
            return Collections.emptyList();
        }
        return new ArrayList<File>(Arrays.asList(files));
    }

    /**
     * 读取文件内容，文件超过 filesize 时按 frontOrLast 读取末尾(1)或开头(0)，失败时返回 "EOF"
     */
    public static String getAssignFile(File file, long filesize,
                                       int frontOrLast) {
        String resultStr = "";
        Charset charset = Charset.forName("UTF-8");
        // Charset 转换成字符; a character cut at either end of the window is replaced, not an error.
        CharsetDecoder decoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE);
        // A null file yields the "EOF" sentinel, the same value every read failure below produces.
        if (file == null) {
            return "EOF";
        }
        // Both sizebyte and filesize are byte counts, so the window is measured in bytes, not
        // characters.
        long sizebyte = file.length();
        Log.v(TAG, "sizebyte.length = " + sizebyte);
        InputStreamReader inputStreamReader = null;
        BufferedReader btreader = null;
        RandomAccessFile rd = null;
        // File fits the limit: read it as UTF-8 text line by line. readLine drops line terminators
        // and each line gets "\n", so "\r\n" endings become "\n" and a last line without a newline
        // gains one.
        if (sizebyte <= filesize) {

            try {
                inputStreamReader = new InputStreamReader(
                        new FileInputStream(file), "UTF-8");
                btreader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = btreader.readLine()) != null) {
                    resultStr += line + "\n";
                }
                Log.v(TAG, "getAssignFile length = " + resultStr.length());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                resultStr = "EOF";
            } catch (Exception e) {
                e.printStackTrace();
                resultStr = "EOF";
            } finally {
                // Closing btreader also closes the wrapped reader and file stream; rd is still
                // null on this path.
                try {
                    if (btreader != null) {
                        btreader.close();
                    }
                    if (rd != null) {
                        rd.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return resultStr;
        }
        // Reached only when the file is larger than filesize; the constant chooses which window is
        // mapped.
        if (frontOrLast == Constants.LOGFILE_END) {
            Log.v(TAG, " frontorLast =  1  read  last");
            try {
                // Window start for the tail, e.g. a 5000-byte file with filesize 2048 gives offset
                // 2952 and maps bytes 2952 to 4999.
                long offset = sizebyte - filesize;
                // If filesize is above Integer.MAX_VALUE, map throws IllegalArgumentException,
                // which the generic catch turns into "EOF".
                rd = new RandomAccessFile(file, "r");
                // 调用map方法和RandomAccessFile的getChannel方法，返回MappedByteBuffer
                MappedByteBuffer buffer = rd.getChannel().map(
                        FileChannel.MapMode.READ_ONLY, offset, filesize);
                // A mapped buffer stays readable after its channel and file are closed, so
                // decoding below still works.
                rd.close();
                rd.getChannel().close();
                // If the window starts or ends inside a multi-byte character, that character is
                // decoded as a replacement character.
                resultStr = decoder.decode(buffer).toString();
                // decode never returns null; an empty decode, e.g. filesize 0 on a non-empty file,
                // becomes a single space so this path does not return "".
                if(resultStr == null || resultStr.equals("")) {
                    Log.v(TAG, " resultStr is null ");
                    resultStr+=" ";
                }  else  {
                    Log.v(TAG, " resultStr.length = "+resultStr.length());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                resultStr = "EOF";
            } catch (Exception e) {
                e.printStackTrace();
                resultStr = "EOF";
            } finally {
                try {
                    if (btreader != null) {
                        btreader.close();
                    }
                    if (rd != null) {
                        rd.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (frontOrLast == Constants.LOGFILE_FRONT) {
            Log.v(TAG, " frontorLast =  0  read  front");
            try {
                // Front window: map bytes 0 to filesize - 1; a character cut at the end decodes as
                // a replacement character.
                rd = new RandomAccessFile(file, "r");
                // 调用map方法和RandomAccessFile的getChannel方法，返回MappedByteBuffer
                MappedByteBuffer buffer = rd.getChannel().map(
                        FileChannel.MapMode.READ_ONLY, 0, filesize);
                rd.close();
                rd.getChannel().close();
                resultStr = decoder.decode(buffer).toString();
                if(resultStr == null || resultStr.equals("")) {
                    Log.v(TAG, " resultStr is null ");
                    resultStr += " ";
                }  else  {
                    Log.v(TAG, " resultStr.length = "+resultStr.length());
                }
                // Logs the full decoded window, which can be up to filesize bytes of text.
                Log.v(TAG, " resultStr = " + resultStr);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                resultStr = "EOF";
            } catch (Exception e) {
                e.printStackTrace();
                resultStr = "EOF";
            } finally {
                try {
                    if (btreader != null) {
                        btreader.close();
                    }
                    if (rd != null) {
                        rd.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any frontOrLast value other than the two constants returns "EOF" without opening the
            // file.
            resultStr = "EOF";
        }
        return resultStr;
    }

    /**
     * 删除指定路径文件
     */
    public static boolean deleteFile(String filepath) {
        File file = new File(filepath);
        // A missing path returns false, unlike the File overload, which treats null as success.
        if (file.exists()) {
            return deleteFile(file);
        }
        return false;
    }

    /**
     * 删除单个文件或指定路径的文件夹以及文件
     */
    public static synchronized boolean deleteFile(java.io.File path) {
        // Null counts as nothing to delete and reports success.
        if (path == null) {
            return true;
        }
        try {
            // For a plain file listFiles returns null, so the loop is skipped and the final delete
            // removes the file itself.
            java.io.File[] items = path.listFiles();
            if (items != null) {
                for (java.io.File item : items) {
                    if (item.isDirectory()) {
                        // Depth-first recursion; the first failure stops and returns false, and
                        // entries already deleted stay deleted.
                        if (!deleteFile(item))
                            return false;
                    } else {
                        if (!item.delete())
                            return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // A directory can only be deleted once empty, which is why the children go first. This
        // method and writeFileToOutputStream are static synchronized and share the class lock, so
        // they never run at the same time.
        return path.delete();
    }

    /**
     * 截取字符串前 sizeK * 1024 个字符
     */
    public static String getSizeString(String contentstr, long sizeK) {
        // Null input yields a single space rather than null.
        if (contentstr == null) {
            return " ";
        }
        String resultStr = "";
        // The limit counts UTF-16 chars, not bytes: sizeK 2 gives 2048, so a 3000-char string is
        // cut to its first 2048 chars.
        long sizebyte = sizeK * 1024;
        try {
            if (contentstr.length() <= sizebyte) {
                resultStr = contentstr;
            } else {
                // A negative sizeK makes substring throw; the catch then returns a single space.
                resultStr = contentstr.substring(0, (int) (sizebyte));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return " ";
        }
        return resultStr;
    }

    /**
     * 读取指定需要的文件到输出流的
     */
    public static synchronized void writeFileToOutputStream(File file, long filesizeByte, int frontorlast, OutputStream itemStream) {
        // A null file writes nothing and returns silently.
        if (file == null) {
            return;
        }
        long sizebyte = file.length();
        Log.v(TAG, "sizebyte.length = " + sizebyte);
        BufferedReader btreader = null;
        RandomAccessFile rd = null;
        // Chunk buffer used only by the front-window branch.
        byte[] mybyte = new byte[1024];
        if (sizebyte <= filesizeByte) {
            try {
                // Whole file fits: copy it all; the helper closes the FileInputStream itself.
                writeInputStreamToOutputStream(new FileInputStream(file), itemStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (frontorlast == Constants.LOGFILE_END) {
            Log.v(TAG, " frontorLast =  1  read  last");
            try {
                // Seek to the tail start and copy to end of file, giving filesizeByte bytes if the
                // file does not change meanwhile.
                long offset = sizebyte - filesizeByte;
                rd = new RandomAccessFile(file, "r");
                rd.seek(offset);
                // writeRAFToOutputStream catches its own IOException, so a failed copy ends
                // quietly with a partial tail written.
                writeRAFToOutputStream(rd, itemStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (btreader != null) {
                        btreader.close();
                    }
                    if (rd != null) {
                        // Only the file is closed here; itemStream belongs to the caller and stays
                        // open.
                        rd.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (frontorlast == Constants.LOGFILE_FRONT) {
            Log.v(TAG, " frontorLast =  0  read  front");
            try {
                rd = new RandomAccessFile(file, "r");
                int len = rd.read(mybyte);
                // 只写出文件开头的 filesizeByte 字节
                while (len != -1 && rd.getFilePointer() - len < filesizeByte) {
                    int count = (int) Math.min(len, filesizeByte - (rd.getFilePointer() - len));
                    itemStream.write(mybyte, 0, count);
                    len = rd.read(mybyte);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (btreader != null) {
                        btreader.close();
                    }
                    if (rd != null) {
                        rd.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the UTF-8 bytes without flushing or closing and returns the same stream for chaining;
     * a null string throws NullPointerException, which is not caught.
     */
    public static OutputStream writeStringToOutputStream(String contentstr, OutputStream itemStream) {
        try {
            final byte[] bytes= contentstr.getBytes("UTF-8");
            itemStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return itemStream;
    }
    /**
     * Copies until read returns -1. The input stream is always closed, even when a read or write
     * fails; the output stream never is.
     */
    public static OutputStream writeInputStreamToOutputStream(InputStream inputstream, OutputStream itemStream) {
        try{
            byte[] buffer = new byte[1024];
            int len = inputstream.read(buffer);
            while (len != -1) {
                itemStream.write(buffer, 0, len);
                len = inputstream.read(buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {

            try {
                if (inputstream != null) {
                    inputstream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return itemStream;
    }
    /**
     * Copies from the file's current pointer to its end, so the caller positions it first and
     * closes it afterwards.
     */
    public static void writeRAFToOutputStream(RandomAccessFile randomaccessfile, OutputStream itemStream) {
        byte[] buffer = new byte[1024];
        try {
            int len = randomaccessfile.read(buffer);
            while (len != -1) {
                itemStream.write(buffer, 0, len);
                len = randomaccessfile.read(buffer);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A supported encoding name makes the UTF-8 conversion succeed; the catch substitutes a fixed
     * message's bytes so the returned stream is never built from null.
     */
    public static InputStream getStringInputStream(String bodyjson) {
        byte[] bytes = null;
        try {
            bytes = bodyjson.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            bytes = "change str to json format utf-8 fail".getBytes();
            e.printStackTrace();
        }
        InputStream inputstream = new ByteArrayInputStream(bytes);
        return inputstream;
    }

    /**
     * Section order: start separator, stored log file contents, then an end separator that is
     * written on every path.
     */
    public static void writeLogFileToOutputStream(Context context, OutputStream fosout,
                                           String devLogPath) {
        Log.v(TAG, "writeLogFileToOutputStream ");
        writeStringToOutputStream(Constants.SEPARATOR_LOGCAT_START, fosout);
        File file= new File(devLogPath);
        if (file != null) {
            Log.v(TAG, "mMapLog file.path() = " + file.getAbsolutePath());
        }
        // A non-empty file is copied as is. An empty or missing file is replaced by a live logcat
        // dump.
        if (file != null && file.exists()) {

            if (file.length() > 0) {
                Log.v(TAG, "mMapLog file.length() = " + file.length());
                try {
                    FileInputStream fileinputstream = new FileInputStream(file);
                    writeInputStreamToOutputStream(fileinputstream, fosout);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Even after copying the file, a note line plus a logcat dump are appended when
                // the setting reports no logcat reader.
                if (!LogRecordSetting.getInstance().getLogcatReaderExist(context)) {
                    Log.v(TAG, "writeLogcatProcessToOutputStream , beacuse  LogcatReader is not Exist ");
                    writeStringToOutputStream("writeLogcatProcessToOutputStream , beacuse  LogcatReader is not Exist "+"\n", fosout);
                    writeLogcatProcessToOutputStream(fosout);
                }
            } else {
                Log.v(TAG, "writeLogcatProcessToOutputStream , beacuse mMapLog file.length() = " + file.length());
                writeLogcatProcessToOutputStream(fosout);
            }

        } else {
            String logcatRecordreport = " mMapLog file is not exist";
            Log.v(TAG, logcatRecordreport);
            writeLogcatProcessToOutputStream(fosout);
        }
        writeStringToOutputStream(Constants.SEPARATOR_LOGCAT_END, fosout);
    }

    /**
     * Fetches the logcat arguments from RuntimeHelper and appends "-d" to the list it returns.
     */
    private static void writeLogcatProcessToOutputStream(OutputStream fosout) {
        List<String> arglist = RuntimeHelper.getLogcatArgs();
        // "-d" makes logcat dump the current buffer and exit instead of streaming, so the
        // command's output ends and the copy can finish.
        arglist.add("-d");
        try {
            // RuntimeHelper runs the command and writes its output to fosout; a failure is only
            // printed, leaving the section without a dump.
            RuntimeHelper.execNormaInputStream(arglist, fosout);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Trace section: the text from TraceHelper between the trace start and end separators, each
     * written as UTF-8.
     */
    public static void writeTraceFileToOutputStream(Context context, OutputStream fosout) {
        writeStringToOutputStream(Constants.SEPARATOR_TRACE_START, fosout);
        writeStringToOutputStream(TraceHelper.getTraceString(context), fosout);
        writeStringToOutputStream(Constants.SEPARATOR_TRACE_END, fosout);
    }
}
