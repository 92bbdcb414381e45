/*
 * About box opened from the start screen's menu. Its content is the about layout, whose two text
 * views are filled with the raw resources info (what the app is and holds) and legal (the
 * disclaimer). The caller sets the title and shows it.
 */
package com.valnono.android.strafrecht;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutDialog extends Dialog {

	public AboutDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.info_text)).setText(readRawText(R.raw.info));
		((TextView) findViewById(R.id.legal_text)).setText(readRawText(R.raw.legal));
	}

	/**
	 * Reads a UTF-8 raw resource; a read error leaves the text read so far.
	 */
	private String readRawText(int resourceId) {
		StringBuilder text = new StringBuilder();
		try {
			InputStream inputStream = getContext().getResources().openRawResource(resourceId);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString().trim();
	}
}
