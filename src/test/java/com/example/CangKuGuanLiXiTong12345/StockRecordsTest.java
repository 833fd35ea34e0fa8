/*
 * Checks stock-in (tb_Storage) and stock-out (tb_Withdraw). A stock record is made from the goods
 * dialog, listed by date range or by one goods, corrected, and found by search. Before each test,
 * ann is logged in and SetTable is run. The test then writes goods and records straight into the
 * database through small SQL helpers. Next it opens the app's screens and compares summary texts,
 * list rows, stored columns and the goods' Stock. Every date is derived from today(), so a seeded
 * row lands inside or outside a list's default range on purpose. Rows owned by user "999" prove
 * that lists only show the logged-in user's records.
 */
package com.example.CangKuGuanLiXiTong12345;

import static com.example.CangKuGuanLiXiTong12345.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.format.Time;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Stock-in and stock-out: record, list by date range, correct and search. */
@RunWith(RobolectricTestRunner.class)
public class StockRecordsTest {
	/**
	 * T is today as the app computes it; uid is ann's id, written into every UserID column this
	 * test seeds.
	 */
	LocalDate T;
	String uid;

	@Before
	public void logInAndPatchTheSchema() {
		T = today();
		uid = logIn("ann", "pw");
		// Runs after logIn on the application context, so the tables are in place before any
		// helper inserts rows.
		PublicClass.SetTable(RuntimeEnvironment.getApplication());
	}

	// ---- helpers ----
	/** The values as SQL for insert, each one quoted: '甲','个','4'. */
	static String quoted(Object... values) {
		StringBuilder v = new StringBuilder();
		// The comma goes in only once the builder holds something, so there is never a leading
		// comma; no arguments give an empty string.
		for (Object o : values) v.append(v.length() > 0 ? "," : "").append('\'').append(o).append('\'');
		return v.toString();
	}

	String goods(String name, int stock, int buy, int sell) {
		// Every goods gets shelf life 6, ClassID 1 and ann's id; the returned insert id is what
		// the tests use in "where id=" and "where GoodsID=" clauses.
		return insert("tb_Doods", "Name,Unit,Stock,PurchasePrice,SellingPrice,Shelflife,ClassID,UserID", quoted(name, "个", stock, buy, sell, 6, 1, uid));
	}

	/** Today as the app sees it (android.text.format.Time on Robolectric's clock). */
	static LocalDate today() {
		Time t = new Time();
		t.setToNow();
		// Time.month is zero-based, hence the +1 for LocalDate.
		return LocalDate.of(t.year, t.month + 1, t.monthDay);
	}

	/**
	 * Turns the ISO form yyyy-MM-dd into yyyyMMdd, the format the DateInt and ExpireInt columns
	 * are compared against.
	 */
	static String ymd(LocalDate d) { return d.toString().replace("-", ""); }

	static String stockIn(String g, String name, int qty, int total, LocalDate d, String user, String source) {
		// Price is total / qty in integer division, so 20 for 4 stores a unit price of 5.
		// Production three days before d and expiry 179 days after are only seed values, which the
		// correction test checks stay untouched.
		return insert("tb_Storage", "GoodsID,Name,Unit,Quantity,Price,TotalPrice,DateInt,UpdateTime,ProductionDate,Expire,ExpireInt,Shelflife,Source,UserID",
				quoted(g, name, "个", qty, total / qty, total, ymd(d), d + " 08:09:10", d.minusDays(3) + " 08:09:10",
				d.plusDays(179) + " 08:09:10", ymd(d.plusDays(179)), "6.0", source, user));
	}

	static String stockOut(String g, String name, int qty, int buy, int sell, LocalDate d, String user, String place) {
		// TotalPrice is qty × sell and Profit is qty × (sell − buy); 2 sold at buy 8, sell 12
		// store 24 and 8.
		return insert("tb_Withdraw", "GoodsID,Name,Unit,Quantity,PurchasePrice,Price,TotalPrice,Profit,DateInt,UpdateTime,Place,UserID",
				quoted(g, name, "个", qty, buy, sell, qty * sell, qty * (sell - buy), ymd(d), d + " 08:09:10", place, user));
	}

	/**
	 * Parsed as double, so a column read back as "8" or "8.0" compares the same way.
	 */
	static double num(String col, String table, String where) { return Double.parseDouble(query(col, table, where)); }

	/** Taps a list row and opens the screen it asked for. */
	static Activity openRow(Activity list, int position) {
		tap(list, position);
		return follow(list);
	}

	/** Opens the goods dialog from its category's list (the goods is its only row) and presses one of its buttons. */
	static Activity fromGoodsDialog(int button) {
		Activity goodsList = start(DoodsList.class, "ClassID", "1");
		tap(goodsList, 1);
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(button).performClick();
		return follow(goodsList);
	}

	/** Picks a date in the screen's date dialog opened by the given TextView. */
	static void pick(Activity a, int tv, LocalDate d) {
		click(a, tv);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, hence −1. Idling the main looper lets the date
		// callback update the TextView before the next click.
		dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	// ---- jobs ----
	@Test
	public void stockInFromTheGoodsDialogSavesTheRecordAndRaisesTheStock() {
		String g = goods("螺丝", 10, 8, 12);
		Activity add = fromGoodsDialog(R.id.Button02);
		assertEquals("螺丝", text(add, R.id.NameET));
		assertEquals("8", text(add, R.id.PriceET));
		assertEquals("6", text(add, R.id.ShelflifeET));
		// Both an empty quantity and "0" are rejected with the same toast, and no tb_Storage row
		// is written.
		click(add, R.id.CountButton);
		assertEquals("请输入物品入库数量！", toast());
		setText(add, R.id.QuantityET, "0");
		click(add, R.id.CountButton);
		assertEquals("请输入物品入库数量！", toast());
		assertNull(query("id", "tb_Storage", ""));

		setText(add, R.id.QuantityET, "5");
		setText(add, R.id.SourceET, "东厂");
		// Here clickExits is true: saving a stock-in from this screen ends the app, unlike the
		// stock-out save in the next test.
		assertTrue(clickExits(add.findViewById(R.id.CountButton)));
		String where = "where GoodsID=" + g;
		assertEquals(8, num("Price", "tb_Storage", where), 1e-9);
		// The price comes prefilled from the goods' buying price 8, so 5 × 8 = 40; Stock rises
		// from 10 to 15 below.
		assertEquals(40, num("TotalPrice", "tb_Storage", where), 1e-9);
		assertEquals(ymd(T), query("DateInt", "tb_Storage", where));
		assertTrue(query("ProductionDate", "tb_Storage", where).startsWith(T.toString()));
		// 6 months = 182 days (6 x 30.4, whole days)
		assertTrue(query("Expire", "tb_Storage", where).startsWith(T.plusDays(182).toString()));
		assertEquals(ymd(T.plusDays(182)), query("ExpireInt", "tb_Storage", where));
		assertEquals("东厂", query("Source", "tb_Storage", where));
		assertEquals(uid, query("UserID", "tb_Storage", where));
		assertEquals(15, num("Stock", "tb_Doods", "where id=" + g), 1e-9);
		// A list row reads as the date, two spaces, the goods name, the stock-in word, the
		// quantity and the unit.
		assertEquals(Arrays.asList(T + "  螺丝入库5个"), rows(start(StorageList.class), "TextView01"));
	}

	@Test
	public void stockOutFromTheGoodsDialogChecksTheStockThenSavesProfitAndLowersTheStock() {
		String g = goods("螺丝", 10, 8, 12);
		Activity out = fromGoodsDialog(R.id.Button03);
		assertEquals("1", text(out, R.id.QuantityET));
		assertEquals("8", text(out, R.id.PurchasePriceET));
		assertEquals("12", text(out, R.id.PriceET));
		setText(out, R.id.QuantityET, "0");
		click(out, R.id.CountButton);
		assertEquals("请输入物品出库数量！", toast());
		// 11 is more than the stock of 10, so the save is refused and the toast shows the asked
		// quantity as 11.0.
		setText(out, R.id.QuantityET, "11");
		assertFalse(clickExits(out.findViewById(R.id.CountButton)));
		assertEquals("库存不足，库存少于11.0个", toast());
		assertNull(query("id", "tb_Withdraw", ""));

		setText(out, R.id.QuantityET, "4");
		assertFalse(clickExits(out.findViewById(R.id.CountButton))); // saved: back to the goods list, the app keeps running
		assertTrue(out.isFinishing());
		String where = "where GoodsID=" + g;
		// 4 × sell price 12 = 48, profit 4 × (12 − 8) = 16, and Stock drops from 10 to 6.
		assertEquals(48, num("TotalPrice", "tb_Withdraw", where), 1e-9);
		assertEquals(16, num("Profit", "tb_Withdraw", where), 1e-9);
		assertEquals(ymd(T), query("DateInt", "tb_Withdraw", where));
		assertEquals(6, num("Stock", "tb_Doods", "where id=" + g), 1e-9);
		assertEquals(Arrays.asList(T + "  螺丝出库4个"), rows(start(WithdrawList.class), "TextView01"));
	}

	@Test
	public void stockInRecordsListTheUsersRecordsInThePickedDateRangeOrOneGoods() {
		String a = goods("甲", 0, 10, 12), b = goods("乙", 0, 5, 9);
		// The default range includes today and ten days ago but not 400 days ago, and user 999's
		// row is never shown. That leaves 2 + 3 = 5 items for 20 + 15 = 35 in 2 records, listed
		// oldest first.
		stockIn(a, "甲", 2, 20, T, uid, "");
		stockIn(b, "乙", 3, 15, T.minusDays(10), uid, "");
		stockIn(a, "甲", 7, 70, T.minusDays(400), uid, "");
		stockIn("99", "丙", 9, 90, T, "999", "");
		Type home = start(Type.class);
		click(home, R.id.Button02);
		Activity list = follow(home);
		assertEquals("入库数量: 5.0    2条入库记录     \n买入总价: 35.0元", text(list, R.id.TextView02));
		assertEquals(Arrays.asList(T.minusDays(10) + "  乙入库3个", T + "  甲入库2个"), rows(list, "TextView01"));

		// A start date of T − 5 drops the ten-day-old row, leaving 2 items for 20. Then an end of
		// T − 1 drops today's row too, so the empty-list hint appears.
		pick(list, R.id.StartDateTV, T.minusDays(5));
		click(list, R.id.CountButton);
		assertEquals("入库数量: 2.0    1条入库记录     \n买入总价: 20.0元", text(list, R.id.TextView02));
		assertEquals(Arrays.asList(T + "  甲入库2个"), rows(list, "TextView01"));
		pick(list, R.id.EndDateTV, T.minusDays(1));
		click(list, R.id.CountButton);
		assertEquals(0, rows(list, "TextView01").size());
		assertEquals("暂无相关入库记录!\n请在物品分类管理中添加入库。。。", hint());

		// the goods dialog's stock-in records button passes ClassID, id and GoodsID
		Activity one = start(StorageList.class, "ClassID", "1", "id", b, "GoodsID", b);
		// With a GoodsID, only goods b's record is listed.
		assertEquals(Arrays.asList(T.minusDays(10) + "  乙入库3个"), rows(one, "TextView01"));
	}

	@Test
	public void stockOutRecordsShowProfitSalesCostAndQuantityForTheRangeOrOneGoods() {
		String a = goods("甲", 0, 8, 12), b = goods("乙", 0, 7, 10);
		// Default range: a gives 2 × 12 = 24 sales, 16 cost, 8 profit; b gives 10, 7, 3. The
		// totals are 11 profit, 34 sales, 23 cost and quantity 3.
		stockOut(a, "甲", 2, 8, 12, T, uid, "");
		stockOut(b, "乙", 1, 7, 10, T.minusDays(10), uid, "");
		stockOut(a, "甲", 5, 8, 12, T.minusDays(400), uid, "");
		stockOut("99", "丙", 5, 8, 12, T, "999", "");
		Type home = start(Type.class);
		click(home, R.id.Button03);
		Activity list = follow(home);
		assertEquals("利润: 11.0元      卖出总价: 34.0元\n购入成本: 23.0元      出库数量：3.0\n2条出库记录", text(list, R.id.TextView02));
		assertEquals(Arrays.asList(T.minusDays(10) + "  乙出库1个", T + "  甲出库2个"), rows(list, "TextView01"));
		// T − 500 to T − 1 takes b plus a's old 5 × 12 sale (60 sales, 40 cost, 20 profit).
		// Summed: 23, 70, 47 and quantity 6.
		pick(list, R.id.StartDateTV, T.minusDays(500));
		pick(list, R.id.EndDateTV, T.minusDays(1));
		click(list, R.id.CountButton);
		assertEquals("利润: 23.0元      卖出总价: 70.0元\n购入成本: 47.0元      出库数量：6.0\n2条出库记录", text(list, R.id.TextView02));

		Activity one = start(WithdrawList.class, "ClassID", "1", "id", a, "GoodsID", a);
		// For goods a only, the default range holds just today's sale: 8 profit, 24 sales, 16
		// cost.
		assertEquals("利润: 8.0元      卖出总价: 24.0元\n购入成本: 16.0元      出库数量：2.0\n1条出库记录", text(one, R.id.TextView02));
	}

	@Test
	public void correctingAStockInMovesTheStockByTheDifferenceAndKeepsItsDates() {
		String g = goods("甲", 10, 5, 9);
		LocalDate d = T.minusDays(30);
		String s = stockIn(g, "甲", 4, 20, d, uid, "东厂");
		Activity edit = openRow(start(StorageList.class), 0);
		assertTrue(edit instanceof StorageEdit);
		assertEquals("4", text(edit, R.id.QuantityET));
		// The date is shown as year-month-day without zero padding, built from the record's own
		// date rather than today.
		assertEquals(d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth(), text(edit, R.id.StorageDateTV));
		setText(edit, R.id.QuantityET, "-1");
		click(edit, R.id.CountButton);
		assertEquals("请输入物品入库数量！", toast());

		String[] cols = {"UpdateTime", "DateInt", "ProductionDate", "Expire", "ExpireInt"};
		String[] before = new String[cols.length];
		for (int i = 0; i < cols.length; i++) before[i] = query(cols[i], "tb_Storage", "where id=" + s);
		// 4 → 7 at unit price 5 gives a total of 35, and Stock moves by the difference, 10 + 3 =
		// 13. The five date columns read before must come back unchanged.
		setText(edit, R.id.QuantityET, "7");
		assertTrue(clickExits(edit.findViewById(R.id.CountButton)));
		assertEquals(7, num("Quantity", "tb_Storage", "where id=" + s), 1e-9);
		assertEquals(35, num("TotalPrice", "tb_Storage", "where id=" + s), 1e-9);
		assertEquals(13, num("Stock", "tb_Doods", "where id=" + g), 1e-9);
		for (int i = 0; i < cols.length; i++) assertEquals(cols[i], before[i], query(cols[i], "tb_Storage", "where id=" + s));
	}

	@Test
	public void correctingAStockOutChecksTheStockForTheIncreaseThenMovesIt() {
		String g = goods("甲", 3, 8, 12);
		String w = stockOut(g, "甲", 2, 8, 12, T.minusDays(3), uid, "");
		String time = query("UpdateTime", "tb_Withdraw", "where id=" + w);
		Activity edit = openRow(start(WithdrawList.class), 0);
		assertTrue(edit instanceof WithdrawEdit);
		setText(edit, R.id.QuantityET, "-1");
		click(edit, R.id.CountButton);
		assertEquals("请输入物品出库数量！", toast());
		// Going from 2 to 6 needs 4 more, but stock is 3, so the refusal quotes the increase 4.0,
		// as a hint rather than a toast. Nothing changes.
		setText(edit, R.id.QuantityET, "6");
		assertFalse(clickExits(edit.findViewById(R.id.CountButton)));
		assertEquals("库存不足，库存少于4.0个", hint());
		assertEquals(2, num("Quantity", "tb_Withdraw", "where id=" + w), 1e-9);
		assertEquals(3, num("Stock", "tb_Doods", "where id=" + g), 1e-9);

		// An increase of 3 equals the stock, so it is allowed. Total is 5 × 12 = 60, profit 5 × 4
		// = 20, Stock ends at 0 and UpdateTime is kept.
		setText(edit, R.id.QuantityET, "5");
		assertTrue(clickExits(edit.findViewById(R.id.CountButton)));
		assertEquals(5, num("Quantity", "tb_Withdraw", "where id=" + w), 1e-9);
		assertEquals(60, num("TotalPrice", "tb_Withdraw", "where id=" + w), 1e-9);
		assertEquals(20, num("Profit", "tb_Withdraw", "where id=" + w), 1e-9);
		assertEquals(time, query("UpdateTime", "tb_Withdraw", "where id=" + w));
		assertEquals(0, num("Stock", "tb_Doods", "where id=" + g), 1e-9);
	}

	@Test
	public void searchingStockInsAndStockOutsOpensTheListFilteredByTheKey() {
		String a = goods("甲", 0, 8, 12), b = goods("乙", 0, 8, 12);
		stockIn(a, "甲", 2, 20, T, uid, "东厂");
		stockIn(b, "乙", 3, 30, T, uid, "西厂");
		stockOut(a, "甲", 1, 8, 12, T, uid, "北店");
		stockOut(b, "乙", 1, 8, 12, T, uid, "南店");
		Class<?>[] lists = {StorageList.class, WithdrawList.class};
		// The keys match a stock-in's Source and a stock-out's Place. Each is unique to one
		// record, so exactly one row is expected per list.
		String[] types = {"Storage", "Withdraw"}, keys = {"西厂", "北店"};
		String[] found = {T + "  乙入库3个", T + "  甲出库1个"};
		for (int i = 0; i < 2; i++) {
			Activity list = start(lists[i].asSubclass(Activity.class));
			click(list, R.id.SearchButton);
			// The search button finishes the list and opens Search, tagged with the SearchType of
			// the list it came from.
			assertTrue(list.isFinishing());
			Activity search = follow(list);
			assertEquals(types[i], search.getIntent().getStringExtra("SearchType"));
			setText(search, R.id.EditText01, keys[i]);
			click(search, R.id.Button01);
			assertEquals(Arrays.asList(found[i]), rows(follow(search), "TextView01"));
		}
	}
}
