/*
 * Robolectric tests of the reading screens for the bases "stgb" and "stpo": the table of contents,
 * the section reader that steps and wraps, word search with its result list and highlighted hits,
 * recovery after the text copy fails, and sharing. The helpers chain screens as a user would: a
 * click is performed, the intent the screen started is captured and the next activity is built
 * from it. Each rendered page is checked through the HTML last loaded into the item5 WebView.
 */
package com.valnono.android.strafrecht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valnono.android.search.SearchElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TextBaseTest {
	/**
	 * The opening tag the tests expect around each highlighted search word in a hit's page.
	 */
	private static final String MARK = "<font style=\"color:black;background-color:yellow;\">";

	private ActivityViewTOC openToc(String baseName) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityViewTOC.class);
		intent.putExtra("baseName", baseName);
		return Robolectric.buildActivity(ActivityViewTOC.class, intent).setup().get();
	}

	/** Taps a row and opens the screen that the tap started. */
	private <T extends Activity> T tap(ListActivity list, int row, Class<T> next) {
		shadowOf(list.getListView()).performItemClick(row);
		Intent started = shadowOf(list).getNextStartedActivity();
		// Fails early if the tap started a different screen than the caller expects.
		assertEquals(next.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(next, started).setup().get();
	}

	/**
	 * Section and heading must each appear as the text of an h3 element; the whole page is
	 * returned for further checks.
	 */
	private static String pageOf(Activity activity, String section, String heading) {
		String page = shadowOf((WebView) activity.findViewById(R.id.item5)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains(">" + section + "</h3>") && page.contains(">" + heading + "</h3>"));
		return page;
	}

	private Intent search(ActivityViewTOC toc, String query) {
		((EditText) toc.findViewById(R.id.text)).setText(query);
		toc.findViewById(R.id.search).performClick();
		// Null when the search only showed a toast and started no screen.
		return shadowOf(toc).getNextStartedActivity();
	}

	@Test
	public void tableOfContentsListsTitlesAndOpensTheSection() {
		// Each row holds baseName, expected row count, title of row 1, its section and heading,
		// and a phrase of its body; for stgb that is 8 rows with § 211 Mord in row 1.
		String[][] bases = {
			{ "stgb", "8", "§ 211 Mord", "§ 211", "Mord", "lebenslanger Freiheitsstrafe" },
			{ "stpo", "7", "§ 102 Durchsuchung beim Verdächtigen", "§ 102", "Durchsuchung beim Verdächtigen", "Wohnung" } };
		for (String[] base : bases) {
			ActivityViewTOC toc = openToc(base[0]);
			ListAdapter adapter = toc.getListView().getAdapter();
			assertEquals(Integer.parseInt(base[1]), adapter.getCount());
			assertEquals(base[2], adapter.getItem(1));

			ActivityViewElementNav reader = tap(toc, 1, ActivityViewElementNav.class);
			// The tapped row index is passed on as blockNum.
			assertEquals(1, reader.getIntent().getIntExtra("blockNum", -1));
			assertEquals(base[3], reader.getIntent().getStringExtra("item3"));
			assertTrue(pageOf(reader, base[3], base[4]).contains(base[5]));
		}
	}

	@Test
	public void readerStepsForwardAndWrapsBackward() {
		ActivityViewElementNav reader = tap(openToc("stgb"), 0, ActivityViewElementNav.class);
		pageOf(reader, "§ 32", "Notwehr");
		reader.findViewById(R.id.foreward).performClick();
		pageOf(reader, "§ 211", "Mord");
		// Stepping back from § 32, the first row, is expected to wrap round to § 263 Betrug.
		reader.findViewById(R.id.backward).performClick();
		reader.findViewById(R.id.backward).performClick();
		pageOf(reader, "§ 263", "Betrug");
	}

	@Test
	public void searchListsExactlyTheSectionsHoldingEveryWord() {
		ActivityViewTOC toc = openToc("stgb");
		Intent results = search(toc, "Fremde rechtswidrig");
		assertEquals(ActivityViewElementList.class.getName(), results.getComponent().getClassName());
		// Query words arrive lowercased and joined by a tab, and only sections holding both words
		// are listed.
		assertEquals("fremde\trechtswidrig", results.getStringExtra("resultFor"));
		ArrayList<SearchElement> elements = results.getParcelableArrayListExtra("elements");
		assertEquals(2, elements.size());
		assertEquals("§ 242 Diebstahl", elements.get(0).item3 + " " + elements.get(0).item4);
		assertEquals("§ 249 Raub", elements.get(1).item3 + " " + elements.get(1).item4);
		// A result carries a single space as item5 instead of its body text.
		assertEquals(" ", elements.get(1).item5);

		// Each failing query shows a toast and starts nothing: "Mord im" gets tooshort, while an
		// unknown word and a word with a trailing parenthesis get notfound.
		assertNull(search(toc, "Mord im"));
		assertEquals(toc.getString(R.string.tooshort), ShadowToast.getTextOfLatestToast());
		assertNull(search(toc, "Zauberei"));
		assertEquals(toc.getString(R.string.notfound), ShadowToast.getTextOfLatestToast());
		assertNull(search(toc, "notwehr)"));
		assertEquals(toc.getString(R.string.notfound), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultListOpensMarkedHitsAndWraps() {
		Intent results = search(openToc("stpo"), "Staatsanwaltschaft Öffentliche");
		ActivityViewElementList list = Robolectric.buildActivity(ActivityViewElementList.class, results).setup().get();
		// The header quotes each lowercased word and joins them with +.
		assertEquals(list.getString(R.string.resultfor) + " \"staatsanwaltschaft\"+\"öffentliche\"",
				((TextView) list.findViewById(R.id.resultfor)).getText().toString());
		ListAdapter adapter = list.getListView().getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("§ 152 Anklagebehörde", adapter.getItem(0));
		assertEquals("§ 170 Abschluss der Ermittlungen", adapter.getItem(1));

		ActivityViewElement hit = tap(list, 1, ActivityViewElement.class);
		String page = pageOf(hit, "§ 170", "Abschluss der Ermittlungen");
		// Highlighting keeps the page's own spelling, so the capitalised and the lowercase hit are
		// both wrapped in MARK.
		assertTrue(page, page.contains(MARK + "Staatsanwaltschaft</font>") && page.contains(MARK + "öffentliche</font>"));
		// Forward from the last of the two hits wraps to the first, § 152.
		hit.findViewById(R.id.foreward).performClick();
		pageOf(hit, "§ 152", "Anklagebehörde");

		// With the term "klage." the words "öffentliche Klage beim" must stay free of markup, so
		// the dot is expected to match only a literal dot and not the space after Klage.
		Intent typed = new Intent(hit.getIntent()).putExtra("resultFor", "klage.");
		ActivityViewElement literal = Robolectric.buildActivity(ActivityViewElement.class, typed).setup().get();
		page = pageOf(literal, "§ 170", "Abschluss der Ermittlungen");
		assertTrue(page, page.contains("öffentliche Klage beim"));
	}

	@Test
	public void readersRetryAfterTheTextCopyFails() {
		// A directory where the text is copied makes every CustomSearchManager constructor throw.
		File blocked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stgb_txt");
		assertTrue(blocked.mkdirs());
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityViewElementNav.class)
				.putExtra("baseName", "stgb").putExtra("item3", "§ 32").putExtra("item4", "Notwehr");
		ActivityViewElementNav reader = Robolectric.buildActivity(ActivityViewElementNav.class, start).setup().get();
		reader.findViewById(R.id.foreward).performClick();
		reader.findViewById(R.id.backward).performClick();
		// While copying is blocked, stepping forward and back must leave the reader on § 32
		// without crashing.
		pageOf(reader, "§ 32", "Notwehr");
		Intent hitStart = new Intent(RuntimeEnvironment.getApplication(), ActivityViewElement.class)
				.putExtra("baseName", "stgb").putExtra("blocksNums", "1");
		ActivityViewElement hit = Robolectric.buildActivity(ActivityViewElement.class, hitStart).setup().get();
		shadowOf(hit).clickMenuItem(R.id.share_with);
		// Sharing starts nothing while the text cannot be copied, and neither does a search from
		// the table of contents.
		assertNull(shadowOf(hit).getNextStartedActivity());
		ActivityViewTOC toc = openToc("stgb");
		shadowOf(toc.getListView()).performItemClick(0);
		assertNull(search(toc, "Mord"));

		// Once the directory is gone, the next step in both readers reaches § 211, so a failed
		// copy does not stick.
		assertTrue(blocked.delete());
		reader.findViewById(R.id.foreward).performClick();
		pageOf(reader, "§ 211", "Mord");
		hit.findViewById(R.id.foreward).performClick();
		pageOf(hit, "§ 211", "Mord");
	}

	@Test
	public void shareSendsTheSectionHeadingAsSubject() {
		ActivityViewElementNav reader = tap(openToc("stgb"), 1, ActivityViewElementNav.class);
		shadowOf(reader).clickMenuItem(R.id.share_with);
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The subject is the section and heading of row 1 joined by a space.
		assertEquals("§ 211 Mord", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
