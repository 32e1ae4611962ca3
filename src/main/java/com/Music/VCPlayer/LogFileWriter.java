/*
 * Dumps the device log into a timestamped file on external storage. readLogcat gathers the output
 * of "logcat -d" into a StringBuilder. saveLogToFile writes that text into the .PiMusicPlayerLogs
 * folder and returns the file, or null when anything fails.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFileWriter {
	private static final int EMPTY_LENGTH = ("").length();

	public static StringBuilder readLogcat() {
		StringBuilder logBuilder = new StringBuilder();
		try {
			// The -d flag makes logcat print the current buffer and exit, so the read loop below
			// ends rather than following the log.
			Process process = Runtime.getRuntime().exec("logcat -d");
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(
							process.getInputStream()));

			String line;

			while ((line = bufferedReader.readLine()) != null) {
				logBuilder.append(line + "\n");
			}
			bufferedReader.close();
			process.destroy();

		} catch (IOException e) {
			// On an I/O error, whatever lines were read so far are returned.
			e.printStackTrace();
		}

		return logBuilder;
	}

	public static File saveLogToFile(Context context) {
		PrintWriter writer = null;
		StringBuilder log = readLogcat();
		File targetFile = null;

		try {
			String outputFilePath = Environment.getExternalStorageDirectory()
					.getPath() + "/.PiMusicPlayerLogs";
			File outputFile = new File(outputFilePath);
			// mkdir's result is not checked. If the folder can't be made, the FileWriter below
			// throws and the method returns null.
			if (!outputFile.exists())
				outputFile.mkdir();

			// A name without colons or slashes, whatever the locale.
			outputFilePath += "/PiLog_"
					+ new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
			// Names have one-second resolution, and FileWriter with false overwrites, so two saves
			// within the same second share one file.
			targetFile = new File(outputFilePath);

			writer = new PrintWriter(new BufferedWriter(new FileWriter(
					targetFile, false)));
			// PrintWriter records write errors internally instead of throwing, so a failed write
			// still returns targetFile.
			writer.print(log.toString());

		} catch (Exception ex) {
			com.crashlytics.android.Crashlytics
					.log("Error while trying to create the target Directory");
			com.crashlytics.android.Crashlytics.logException( ex);
			ex.printStackTrace();
			targetFile = null;
			Toast.makeText(context, "", Toast.LENGTH_LONG);
		} finally {
			if (writer != null)
				writer.close();
		}
		return targetFile;
	}
}
