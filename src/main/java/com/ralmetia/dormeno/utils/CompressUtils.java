package com.ralmetia.dormeno.utils;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CompressUtils {

	private static int buffersize = 12288;

	public static boolean uncompressZip(String zipFile, String destPath) {
		// 사용될 버퍼를 지정
		byte buffer[] = new byte[buffersize];
		// A file that is no zip reads as one without entries: nothing is installed.
		int entries = 0;
		try {
			ZipInputStream zis = null;
			// The trailing slash lets each entry name be appended directly to form its output
			// path.
			if(false == destPath.endsWith("/"))
				destPath = destPath + "/";
			
	    	File rootPathFile = new File(destPath);
	    	if(!rootPathFile.isDirectory())
	    		rootPathFile.mkdirs();
	    	// Canonical root computed once; every entry's canonical path is compared against it.
	    	final String rootCanonicalPath = rootPathFile.getCanonicalPath();
			try {
				// 지정된 zipFile 파일의 읽기를 위한 객체
				zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile), buffersize));

				// zipFile 의 압축을 풀 entry 의 정보를 얻는다.
				for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
					entries++;
					String fileName = destPath + entry.getName();
					File file = new File(fileName);
					// 대상 디렉토리 밖을 가리키는 entry는 건너뛴다.
					String canonicalPath = file.getCanonicalPath();
					// Entries whose canonical path leaves the target directory, such as names with
					// "../", are skipped rather than written.
					if (!canonicalPath.equals(rootCanonicalPath)
							&& !canonicalPath.startsWith(rootCanonicalPath + File.separator))
						continue;
					// 디렉토리일때는 생성하고 아닐때는 write을 한다.
					if(entry.isDirectory()) {
						if(!file.isDirectory())
							file.mkdirs();
					}
					else {	// file을 write 하기 위한 출력 stream을 얻는다.
						File parentFile = file.getParentFile();
				    	if(null != parentFile && !parentFile.isDirectory())
				    		parentFile.mkdirs();
						// Existing files are truncated, not appended to.
						final FileOutputStream fos = new FileOutputStream(file, false);
						final BufferedOutputStream dest = new BufferedOutputStream(fos, buffersize);
						try {
							// dest에 entry에 해당하는 압축 파일을 write한다.
							for (int readCount; (readCount = zis.read(buffer, 0, buffersize)) != -1;)
								dest.write(buffer, 0, readCount);
		
							// Only file entries are closed explicitly; getNextEntry closes a
							// still-open entry itself.
							zis.closeEntry();
						} finally {
							// Flush and close run even when reading the entry throws, so the
							// output file handle is released.
							dest.flush();
				            dest.close();
						}
					} // end if directory
				} // end for
			}
			finally {
				// If the input file cannot be opened, zis is still null here and close throws,
				// which the outer catch turns into false.
				zis.close();
			}

        } catch (Exception e) {
            // Any failure, including partial extraction, yields false; files already written stay
            // on disk.
            return false;
        }
        return entries > 0;
	}
    
    /**
     * Implemented in the dormeno-engine library loaded in the static block below.
     */
    public static native boolean untar(String tarFile, String destPath);

	public static boolean uncompressGzip(String gzipFile, String destPath) {
		boolean bRet = false;
		FileOutputStream out = null;
		GZIPInputStream inzip = null;
		try {
			// 지정된 gzipFile 파일의 읽기를 위한 객체
			FileInputStream in = new FileInputStream(gzipFile);
			BufferedInputStream bin = new BufferedInputStream(in);
			// destPath is the output file itself, not a directory, and is created or truncated
			// before decompression starts.
			out = new FileOutputStream(destPath);
			inzip = new GZIPInputStream(bin);

			byte[] buffer = new byte[buffersize];
			int length;
			while (-1 != (length = inzip.read(buffer)))
				out.write(buffer, 0, length);
			
			// Everything was ok.
			bRet = true;
		}
		catch (FileNotFoundException fe) {
			fe.printStackTrace();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
		finally {
			try {
				// out is closed before inzip; if out.close throws, inzip is left unclosed.
				if (null != out)
					out.close();
				if (null != inzip)
					inzip.close();
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		// True only when the whole stream was copied without an IOException.
		return bRet;
	}

	public static boolean uncompressBz2(String bz2File, String destPath) {
		BZip2CompressorInputStream inzip = null;
		FileOutputStream out = null;
		boolean bRet = false;
		try {
			// 지정된 bz2File 파일의 읽기를 위한 객체
			FileInputStream in = new FileInputStream(bz2File);
			BufferedInputStream bin = new BufferedInputStream(in);
			// Same contract as uncompressGzip: destPath names the output file.
			out = new FileOutputStream(destPath);
			inzip = new BZip2CompressorInputStream(bin);

			byte[] buffer = new byte[buffersize];
			int length;
			while (-1 != (length = inzip.read(buffer)))
				out.write(buffer, 0, length);
			
			// Everything was ok.
			bRet = true;
		}
		catch (FileNotFoundException fe) {
			fe.printStackTrace();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
		finally {
			try {
				if (null != out)
					out.close();
				if (null != inzip)
					inzip.close();
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return bRet;
	}

    static {
    	// The native methods of this class fail with UnsatisfiedLinkError until this library is
    	// loaded.
    	System.loadLibrary("dormeno-engine");
    }
}
