package com.gl.utils;

import com.raldanex.org.TheApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds words of the shipped list (assets/sensitive_words.txt, UTF-8, one lower-case word a line)
 * in a text. The list is read once, on first use.
 */
public class SensitivewordFilter {
	// The first word that matches is enough.
	public static int minMatchTYpe = 1;

	private static SensitivewordFilter sInstance;
	private final List<String> mWords = new ArrayList<String>();

	/**
	 * If the asset cannot be read, the list keeps what was read so far, possibly nothing, and no
	 * text matches.
	 */
	private SensitivewordFilter() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
				TheApp.getAppContext().getAssets().open("sensitive_words.txt"), StandardCharsets.UTF_8));
			String word;
			while ((word = reader.readLine()) != null) {
				word = word.trim();
				// A blank word would be contained in every text and flag it.
				if (word.length() > 0) {
					mWords.add(word);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so that two threads on first use cannot both read the list.
	 */
	public static synchronized SensitivewordFilter getInstance() {
		if (sInstance == null) {
			sInstance = new SensitivewordFilter();
		}
		return sInstance;
	}

	public boolean isContaintSensitiveWord(String txt, int matchType) {
		for (String word : mWords) {
			// A plain substring match with case as given, so only text already in the list's case
			// can match.
			if (txt.contains(word)) {
				return true;
			}
		}
		return false;
	}
}
