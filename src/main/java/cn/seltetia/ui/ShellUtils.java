/*
 * Runs shell commands. exec collects a command's standard output as text, and grantExecPermission
 * asks su to change the mode of the app's package file. Both catch every exception and print it,
 * returning "" or false instead of throwing.
 */
package cn.seltetia.ui;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public final class ShellUtils {

	/**
	 * The command's output with every line framed by newlines ("\nsu\n"), or "" when it can't run.
	 */
	public static String exec(String cmd) {
		StringBuilder out = new StringBuilder();
		try {
			Process process = Runtime.getRuntime().exec(cmd);
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Only standard output is read. Two lines "a" and "b" give "\na\n\nb\n".
			for (String line; (line = reader.readLine()) != null;) {
				out.append('\n').append(line).append('\n');
			}
			reader.close();
			process.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out.toString();
	}

	/**
	 * Asks for root to make the app's package executable; true when su grants it.
	 */
	public static boolean grantExecPermission(Context context) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("su");
			PrintWriter printWriter = new PrintWriter(process.getOutputStream());
			// The commands go to su's standard input. Closing the writer ends that input, so su
			// can exit and waitFor can return.
			printWriter.println("chmod 777 " + context.getPackageCodePath());
			printWriter.println("exit");
			printWriter.close();
			// Only exit status 0 counts as granted; a refusal or failure gives a non-zero status.
			return process.waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (process != null) {
				// Runs for success and failure alike.
				process.destroy();
			}
		}
	}
}
