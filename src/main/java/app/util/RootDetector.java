/*
 * Reports whether the device looks rooted by three checks in order, stopping at the first hit: a
 * substring in Build.TAGS, the existence of any path in a fixed list, and a command that prints at
 * least one line when run. The path check catches and logs exceptions and moves on to the command
 * check.
 */
package app.util;

import android.os.Build;

import ads.text.XorCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootDetector {

	public static boolean isDeviceRooted() {
		// Check if device is rooted
		String buildTags = Build.TAGS;
		// Build.TAGS can be null, so it is checked before calling contains.
		if (buildTags != null && buildTags.contains(XorCipher.xorToString(new byte[] {}, ""))) {
			return true;
		}
		String[] paths = { XorCipher.xorToString(new byte[] {}, ""),
				XorCipher.xorToString(new byte[] {}, ""),
				XorCipher.xorToString(new byte[] {}, ""),
				XorCipher.xorToString(new byte[] {}, ""),
				XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
				XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
				XorCipher.xorToString(new byte[] {}, ""),
				XorCipher.xorToString(new byte[] {}, "") };

		try {
			for (String path : paths) {
				File su = new File(path);
				// A single existing path is enough to return true.
				if (su.exists()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ArrayList<String> execResult = execAndReadLines( new String[] { XorCipher.xorToString(new byte[] {}, ""),  XorCipher.xorToString(new byte[] {}, "") });
		// A null result means exec failed; an empty list means the command ran but printed
		// nothing, and both count as not rooted.
		return execResult != null && execResult.size() > 0;
	}

	/**
	 * Runs the command array directly, without a shell, and collects each line from the process's
	 * standard output.
	 */
	private static ArrayList<String> execAndReadLines(String commands[]) {

		ArrayList<String> result = new ArrayList<String>();
		Process process ;
		try {
			process = Runtime.getRuntime().exec(commands);
		} catch (Exception e) {
			return null;
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line = "";
		try {
			// Reads until standard output closes; an exception keeps the lines read so far.
			while ((line=reader.readLine()) != null) {
				result.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
}
