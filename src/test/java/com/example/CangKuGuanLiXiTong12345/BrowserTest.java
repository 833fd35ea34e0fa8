/*
 * Robolectric tests for the in-app browser, its bookmarks and history lists, the address entry
 * screen and the download and feed entries that lead into it. Helpers open website.db through
 * SqliteOper to seed or read tb_Collection and tb_BrowsingRecord, closing each connection before
 * the app touches the file again. A page visit is simulated by calling loadUrl and then the
 * WebViewClient's onPageFinished by hand, because the shadow WebView only records the URL. Each
 * test starts a screen, presses a button, list row or dialog button, and then checks the next
 * started activity or service, the stored preference, the toast, the list texts or the table rows.
 */
package com.example.CangKuGuanLiXiTong12345;

import static com.example.CangKuGuanLiXiTong12345.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.Base;
import android.Wei.DownloadService;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.example.CangKuGuanLiXiTong12345.Batch.Withdraw.BatchWithdrawList;
import com.example.CangKuGuanLiXiTong12345.Browser.*;
import com.example.CangKuGuanLiXiTong12345.Shelflife.ShelflifeEdit;
import com.example.CangKuGuanLiXiTong12345.Shelflife.ShelflifeList;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	/**
	 * Robolectric's application, used for preferences, the shadow package manager and
	 * started-service checks.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Opens a new connection to website.db on each call; every caller closes it with
	 * closeButDoNotDelete once it is done.
	 */
	private SqliteOper web() {
		return new SqliteOper(app, "/CangKuGuanLiXiTong12345/", "website.db", R.raw.website);
	}

	/** Each row of a table of website.db as "Url|decoded Title", newest first. */
	private List<String> rows(String table) {
		SqliteOper SO = web();
		Cursor c = SO.PublicSelect("Url,Title", table, "", "order by id desc");
		List<String> out = new ArrayList<>();
		while (c.moveToNext()) out.add(c.getString(0) + "|" + Base.decode(c.getString(1)));
		c.close();
		SO.closeButDoNotDelete();
		return out;
	}

	private void bookmark(String time, String url, String title) {
		SqliteOper SO = web();
		// The title goes through Base.encode to match rows(); time and url are spliced between
		// single quotes as they are, so callers pass them without quotes.
		SO.PublicInsert("tb_Collection", "UpdateTime,Url,Title", "'" + time + "','" + url + "','" + Base.encode(title) + "'");
		SO.closeButDoNotDelete();
	}

	/** n earlier visits, http://old.example/0 .. n-1 titled "x", oldest first. */
	private void oldHistory(int n) {
		SqliteOper SO = web();
		// All n rows share one UpdateTime, so only their ids order them: old.example/0 has the
		// lowest id and is the first to be dropped when history overflows.
		for (int i = 0; i < n; i++) SO.PublicInsert("tb_BrowsingRecord", "UpdateTime,Url,Title", "'2024-01-01 10:00:00','http://old.example/" + i + "','x'");
		SO.closeButDoNotDelete();
	}

	private static WebView webView(Activity a) {
		return (WebView) a.findViewById(R.id.webView1);
	}

	/** The page the WebView was last told to load. */
	private static String loaded(Activity a) {
		// Reports only the last loadUrl argument, not pages reached through goBack or goForward.
		return shadowOf(webView(a)).getLastLoadedUrl();
	}

	/** The browser moves to url and the page finishes loading. */
	private static void visit(UrlShow show, String url) {
		WebView w = webView(show);
		w.loadUrl(url);
		// The handler passed to the WebView is what writes the history row, so a test that only
		// calls loadUrl records nothing.
		shadowOf(w).getWebViewClient().onPageFinished(w, url);
	}

	private static UrlShow browser(String url) {
		// The address travels in the "Url" extra, the same key that nextUrl reads from started
		// intents.
		return start(UrlShow.class, "Url", url);
	}

	/** The row texts "TextView02 / TextView03" the list shows. */
	private static List<String> shown(ListActivity list) {
		// Qualified call, because the local rows(String) reads a table rather than a list; the two
		// columns are paired by index, header row included.
		List<String> left = AppTestSupport.rows(list, "TextView02"), right = AppTestSupport.rows(list, "TextView03");
		List<String> out = new ArrayList<>();
		for (int i = 0; i < left.size(); i++) out.add(left.get(i) + " / " + right.get(i));
		return out;
	}

	private static String nextUrl(Activity from) {
		// getNextStartedActivity consumes the intent, so consecutive calls see consecutive
		// launches.
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails unless the tap opened UrlShow, which makes each list tap here also a check of the
		// target screen.
		assertEquals(UrlShow.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("Url");
	}

	private static AlertDialog longPress(ListActivity list, int position) {
		ListView lv = list.getListView();
		// The listener gets a null view and id 0; only the position is meaningful, and the dialog
		// it raises is read as the latest one shown.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Idling lets work that the button posted to the main looper, such as a delete and list
		// refresh, finish before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private String startedService() {
		Intent s = shadowOf(app).getNextStartedService();
		// null when no service has started since the last call, because getNextStartedService
		// consumes what it returns.
		return s == null ? null : s.getComponent().getClassName();
	}

	@Test
	public void optionsMenuOpensTheRecommendationPageAndInstallsTheRecommendedApp() {
		MainActivity main = start(MainActivity.class);
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.Options1));
		assertNotNull(menu.findItem(R.id.Options2));
		// Options2 opens the recommendation page in UrlShow; Options1 below stores the package
		// address and starts DownloadService.
		shadowOf(main).clickMenuItem(R.id.Options2);
		Activity page = follow(main);
		assertTrue(page instanceof UrlShow);
		assertEquals("http://www.maker-site.example/cktuijian.html", loaded(page));

		shadowOf(main).clickMenuItem(R.id.Options1);
		assertEquals("https://www.maker-site.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk",
				PreferencesOper.GetPreferences(app, "DownloadApkUrl", ""));
		assertEquals(DownloadService.class.getName(), startedService());

		// once that app is installed, the menu opens it instead of downloading it again
		PackageInfo info = new PackageInfo();
		info.packageName = "com.src.sample.YiErSanLingLiuWangZhiDaQuan";
		// Registering a package with this name in the shadow package manager switches Options1
		// from downloading to launching that app.
		shadowOf(app.getPackageManager()).installPackage(info);
		shadowOf(main).clickMenuItem(R.id.Options1);
		// With the app installed, no service starts and the installed package's MainActivity is
		// launched instead.
		assertNull(startedService());
		assertEquals("com.src.sample.YiErSanLingLiuWangZhiDaQuan.MainActivity",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The package address that the last tap handed to DownloadService; it is cleared for the next tap. */
	private String downloaded() {
		String url = PreferencesOper.GetPreferences(app, "DownloadApkUrl", "");
		// Clearing after reading means a screen that writes no address yields "" and then fails
		// the https check at the end.
		PreferencesOper.SetPreferences(app, "DownloadApkUrl", "");
		return url;
	}

	/** The package that a screen's menu, scan button or promoted row downloads goes over https. */
	@Test
	public void everyScreenDownloadsItsPackageOverHttps() {
		String uid = logIn("ann", "pw");
		// A goods row in category 1 owned by the user, so screens opened with ClassID "1" and id
		// of this row have a record to load.
		String goods = insert("tb_Doods", "ClassID,UserID,Name,Stock", "1," + uid + ",'螺丝',5");
		PublicClass.SetTable(app);
		// A withdrawal dated today gives WithdrawList a real row ahead of the promoted row that is
		// tapped below.
		insert("tb_Withdraw", "GoodsID,UserID,Name,Quantity,Unit,UpdateTime,DateInt",
				goods + "," + uid + ",'螺丝',1,'个','2025-01-01 10:00:00'," + StockRecordsTest.ymd(StockRecordsTest.today()));
		PreferencesOper.SetPreferences(app, "BrowseFrequency", "20000"); // shows the promoted rows
		List<String> urls = new ArrayList<>();
		Class<?>[] menus = {ClassOption.class, Statistics.class, DoodsEdit.class, DoodsAdd.class, Search.class,
				CustomerEdit.class, SupplierClassEdit.class, ShelflifeEdit.class, BatchWithdrawList.class};
		for (Class<?> c : menus) {
			// Each screen gets the same ClassID and id extras so that screens which load a goods
			// record find one.
			shadowOf(start(c.asSubclass(Activity.class), "ClassID", "1", "id", goods)).clickMenuItem(R.id.Options1);
			urls.add(downloaded());
		}
		for (Class<?> c : new Class<?>[] {DoodsAdd.class, DoodsEdit.class}) {
			click(start(c.asSubclass(Activity.class), "ClassID", "1", "id", goods), R.id.Button12);
			urls.add(downloaded());
		}
		// ShelflifeList reaches the download through button2 instead of a menu item.
		click(start(ShelflifeList.class), R.id.button2);
		urls.add(downloaded());
		Activity withdrawals = start(WithdrawList.class);
		tap(withdrawals, ((ListActivity) withdrawals).getListView().getCount() - 1); // 上网必备
		urls.add(downloaded());
		// Nine menu screens plus two scan buttons plus ShelflifeList plus WithdrawList give 13,
		// which proves no step was skipped.
		assertEquals(13, urls.size());
		for (String url : urls) assertTrue(url, url.startsWith("https://") && url.endsWith(".apk"));
	}

	@Test
	public void feedButtonsOpenTheirChannelsWhenTheFeedAreaIsShown() {
		PreferencesOper.SetPreferences(app, "BrowseFrequency", "20000");
		MainActivity main = start(MainActivity.class);
		// With BrowseFrequency at 20000 the feed area is visible; the buttons below are only
		// clickable there.
		assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
		int[] ads = {R.id.ButtonAD1, R.id.ButtonAD2, R.id.ButtonAD3, R.id.ButtonAD4, R.id.ButtonAD5,
				R.id.ButtonAD6, R.id.ButtonAD7, R.id.ButtonAD8, R.id.ButtonAD9};
		for (int id : ads) {
			Button b = (Button) main.findViewById(id);
			b.performClick();
			String url = nextUrl(main);
			boolean matches = false;
			// Indices 0 through 30 are scanned for a feed whose name equals the button label and
			// whose pinyin page is the opened URL, so the test does not fix which index each
			// button uses.
			for (int i = 0; i <= 30; i++) {
				matches |= PublicClass.GetFeedsName(i).equals(b.getText().toString())
						&& url.equals("http://www.appmaker.example/2345/Feeds/" + PublicClass.GetFeedsPy(i) + ".html");
			}
			assertTrue(b.getText() + " opened " + url, matches);
		}
		click(main, R.id.ButtonAD10);
		// The tenth button opens the recommendation page with package=GengDuo instead of a feed
		// page.
		assertEquals("http://www.maker-site.example/tuijian.html?package=GengDuo", loaded(follow(main)));
	}

	@Test
	public void browserLoadsTheAddressAndItsToolbarGoesBackForwardAndReloads() {
		UrlShow show = browser("http://a.example/one");
		WebView w = webView(show);
		assertEquals("http://a.example/one", loaded(show));
		// The toolbar starts hidden; Button05 toggles it and the second bar LinearLayout01's
		// sibling LinearLayout03 shows with it.
		assertEquals(View.GONE, show.findViewById(R.id.LinearLayout01).getVisibility());
		click(show, R.id.Button05);
		assertEquals(View.VISIBLE, show.findViewById(R.id.LinearLayout01).getVisibility());
		assertEquals(View.VISIBLE, show.findViewById(R.id.LinearLayout03).getVisibility());

		// Two history entries leave the shadow at "two"; button1 goes back to "one", button2
		// forward to "two", button3 reloads once and button4 loads the home page.
		shadowOf(w).pushEntryToHistory("http://a.example/one");
		shadowOf(w).pushEntryToHistory("http://a.example/two");
		click(show, R.id.button1);
		assertEquals("http://a.example/one", w.getUrl());
		click(show, R.id.button2);
		assertEquals("http://a.example/two", w.getUrl());
		click(show, R.id.button3);
		assertEquals(1, shadowOf(w).getReloadInvocations());
		click(show, R.id.button4);
		assertEquals("http://www.browser-home.example/2345/Feeds/tj.html", loaded(show));

		// images wait for the page only where the page-finished handler unblocks them
		assertTrue(w.getSettings().getBlockNetworkImage());
		WebView plain = webView(browser("http://a.example/*NotPracticalWebView"));
		assertEquals("http://a.example/", shadowOf(plain).getLastLoadedUrl());
		assertFalse(plain.getSettings().getBlockNetworkImage());
	}

	@Test
	public void finishedPagesGoToTheHistoryWhichKeepsTheLatest200() {
		// 200 earlier rows fill the history, so the next visit has to push the oldest one out.
		oldHistory(200);

		UrlShow show = browser("http://a.example/");
		// The apostrophe in the address checks that the app quotes it when inserting; the title
		// recorded is the URL itself.
		visit(show, "http://a.example/it's");
		List<String> history = rows("tb_BrowsingRecord");
		// Still 200 rows after one more visit: old.example/0, the lowest id, is gone and
		// old.example/1 is kept.
		assertEquals(200, history.size());
		assertEquals("http://a.example/it's|http://a.example/it's", history.get(0));
		assertFalse(history.contains("http://old.example/0|x"));
		assertTrue(history.contains("http://old.example/1|x"));

		// a page seen again moves to the top instead of being listed twice
		visit(show, "http://old.example/150");
		history = rows("tb_BrowsingRecord");
		assertEquals("http://old.example/150|http://old.example/150", history.get(0));
		// Exactly one row remains for old.example/150 after it is revisited.
		assertEquals(1, history.stream().filter(r -> r.startsWith("http://old.example/150|")).count());
	}

	@Test
	public void bookmarkingThePageAddsItThenUpdatesIt() {
		UrlShow show = browser("http://a.example/page");
		click(show, R.id.Button05);
		// The first press inserts the current page; the second, on the same URL, updates it,
		// leaving a single row.
		click(show, R.id.Button02);
		assertEquals("添加收藏成功！", toast());
		click(show, R.id.Button02);
		assertEquals("更新收藏成功！", toast());
		assertEquals(List.of("http://a.example/page|http://a.example/page"), rows("tb_Collection"));

		// Only loadUrl is called, without onPageFinished, yet Button02 bookmarks the new address,
		// with its apostrophe, as a fresh row on top.
		webView(show).loadUrl("http://a.example/it's");
		click(show, R.id.Button02);
		assertEquals("添加收藏成功！", toast());
		assertEquals("http://a.example/it's|http://a.example/it's", rows("tb_Collection").get(0));
	}

	@Test
	public void bookmarksListNewestFirstOpenAndAddByHand() {
		bookmark("2024-01-01 08:00:00", "http://a.example/x", "甲");
		bookmark("2024-01-02 08:00:00", "https://b.example/y", "乙");
		UrlShow show = browser("http://a.example/");
		click(show, R.id.Button03);
		CollectionList list = (CollectionList) follow(show);
		assertEquals(List.of("最好用的网址收藏夹。。。 /      添加收藏", "2024-01-02  b.example/y / 1.乙", "2024-01-01  a.example/x / 2.甲"), shown(list));
		// Position 2 is 甲, since position 0 is the header row, which opens CollectionAdd instead.
		list.getListView().performItemClick(null, 2, 0);
		assertEquals("http://a.example/x", nextUrl(list));

		list.getListView().performItemClick(null, 0, 0);
		Activity add = follow(list);
		assertTrue(add instanceof CollectionAdd);
		// A title of spaces only is refused, so the text is trimmed before the empty check; " c "
		// is refused as an address while "c.example/z" is accepted.
		setText(add, R.id.EditText01, "  ");
		click(add, R.id.Button01);
		assertEquals("请输入网址标题！", toast());
		setText(add, R.id.EditText01, "丙");
		setText(add, R.id.EditText02, " c ");
		click(add, R.id.Button01);
		assertEquals("请输入网址！", toast());
		setText(add, R.id.EditText02, "c.example/z");
		click(add, R.id.Button01);
		assertEquals("添加收藏成功！", toast());
		assertTrue(add.isFinishing());
		assertTrue(shown(start(CollectionList.class)).get(1).endsWith("  c.example/z / 1.丙"));
		assertEquals("http://c.example/z|丙", rows("tb_Collection").get(0));
	}

	@Test
	public void longPressOnABookmarkEditsOrDeletesIt() {
		bookmark("2024-01-01 08:00:00", "http://a.example/x", "甲");
		bookmark("2024-01-02 08:00:00", "http://b.example/y", "乙");
		CollectionList list = start(CollectionList.class);
		// Position 1 is the newest bookmark, 乙; in this dialog the negative button edits and the
		// positive button deletes.
		AlertDialog choose = longPress(list, 1);
		assertEquals("请选择？", shadowOf(choose).getTitle().toString());
		press(choose, AlertDialog.BUTTON_NEGATIVE);
		Activity edit = follow(list);
		assertTrue(edit instanceof CollectionEdit);
		assertEquals("乙", ((EditText) edit.findViewById(R.id.EditText01)).getText().toString());
		assertEquals("b.example/y", ((EditText) edit.findViewById(R.id.EditText02)).getText().toString());
		assertEquals("保存修改", ((Button) edit.findViewById(R.id.Button01)).getText().toString());
		setText(edit, R.id.EditText01, "");
		click(edit, R.id.Button01);
		assertEquals("请输入网址标题！", toast());
		setText(edit, R.id.EditText01, "乙改");
		setText(edit, R.id.EditText02, "b.example/new");
		click(edit, R.id.Button01);
		assertEquals("更新收藏成功！", toast());
		assertTrue(edit.isFinishing());
		assertEquals(List.of("http://b.example/new|乙改", "http://a.example/x|甲"), rows("tb_Collection"));

		// Position 2 is now 甲; after deleting it the adapter holds the header plus one bookmark,
		// renumbered as 1.
		press(longPress(list, 2), AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("http://b.example/new|乙改"), rows("tb_Collection"));
		assertEquals(2, list.getListAdapter().getCount());
		assertTrue(shown(list).get(1).endsWith("1.乙改"));
	}

	@Test
	public void historyListsVisitedPagesOpensThemAndDeletesAfterAsking() {
		UrlShow show = browser("http://a.example/1");
		// The first visit repeats the start address, because only the page-finished handler writes
		// history.
		visit(show, "http://a.example/1");
		visit(show, "http://a.example/Docs?Id=B2");
		click(show, R.id.Button04);
		BrowsingRecordList list = (BrowsingRecordList) follow(show);
		List<String> seen = shown(list);
		assertEquals(2, seen.size());
		assertTrue(seen.get(0), seen.get(0).endsWith("  a.example/Docs?Id=B2 / 1.http://a.example/Docs?Id=B2"));
		assertTrue(seen.get(1), seen.get(1).endsWith("  a.example/1 / 2.http://a.example/1"));
		list.getListView().performItemClick(null, 0, 0);
		assertEquals("http://a.example/Docs?Id=B2", nextUrl(list)); // the address keeps its case
		list.getListView().performItemClick(null, 1, 0);
		assertEquals("http://a.example/1", nextUrl(list));

		AlertDialog ask = longPress(list, 0);
		assertEquals("是否删除这条记录？", shadowOf(ask).getTitle().toString());
		// The negative button cancels, so both rows stay.
		press(ask, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, rows("tb_BrowsingRecord").size());
		press(longPress(list, 0), AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("http://a.example/1|http://a.example/1"), rows("tb_BrowsingRecord"));
		assertEquals(1, list.getListAdapter().getCount());

		// more records than the list has room for: the newest ones are listed
		oldHistory(300);
		BrowsingRecordList full = start(BrowsingRecordList.class);
		assertEquals(296, full.getListAdapter().getCount());
		assertTrue(shown(full).get(0).endsWith("  old.example/299 / 1.x"));
	}

	@Test
	public void enteredAddressOrKeywordOpensThePageOrTheSearch() {
		UrlShow show = browser("http://a.example/");
		click(show, R.id.Button01);
		EnterURL enter = (EnterURL) follow(show);
		// " . " counts as no input: a toast appears and nothing is launched.
		setText(enter, R.id.EditText01, " . ");
		click(enter, R.id.Button01);
		assertEquals("请输入网址或者关键词！", toast());
		assertNull(shadowOf(enter).getNextStartedActivity());

		String[][] cases = {{"Example.com/Docs?Id=A", "http://Example.com/Docs?Id=A"}, {"https://x.org/", "https://x.org/"},
				{"仓库管理", "http://www.baidu.com/s?word=%E4%BB%93%E5%BA%93%E7%AE%A1%E7%90%86"}};
		for (String[] c : cases) {
			setText(enter, R.id.EditText01, c[0]);
			click(enter, R.id.Button01);
			assertEquals(c[1], nextUrl(enter));
		}
		// the last entry is offered again next time
		assertEquals("仓库管理", ((EditText) start(EnterURL.class).findViewById(R.id.EditText01)).getText().toString());
	}

	@Test
	public void upgradeStoresTheAppsApkAddressAndStartsTheDownload() {
		UrlShow show = browser("http://a.example/");
		click(show, R.id.Button05);
		// Button08 in the toolbar stores the app's own package address and starts DownloadService.
		click(show, R.id.Button08);
		assertEquals("https://www.browser-home.example/CangKuGuanLiXiTong12345/CangKuGuanLiXiTong12345.apk",
				PreferencesOper.GetPreferences(app, "DownloadApkUrl", ""));
		assertEquals(DownloadService.class.getName(), startedService());
	}
}
