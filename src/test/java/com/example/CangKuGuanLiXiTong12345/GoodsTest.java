/*
 * Robolectric tests for goods categories (tb_Class) and goods (tb_Doods), with stock-in rows in
 * tb_Storage and withdrawals in tb_Withdraw. Before each test a user is logged in and its id
 * becomes the UserID of each seeded row, so the tests can also check that another user's rows stay
 * hidden. Seed helpers insert rows directly and return their ids, and list screens are compared as
 * "TextView02|TextView03" rows, header and totals rows included. Screens are driven through
 * AppTestSupport and the results read back with query or from the next screen opened.
 */
package com.example.CangKuGuanLiXiTong12345;

import static com.example.CangKuGuanLiXiTong12345.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

/** Goods categories and goods: browse, add, edit, delete, search and scan. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
	/**
	 * Id of the logged-in user, as a string; set before each test and used in seeding and in where
	 * clauses.
	 */
	private String user;

	@Before
	public void logInAndPatchTables() {
		user = logIn("dora", "pw");
		PublicClass.SetTable(RuntimeEnvironment.getApplication());
	}

	@Test
	public void homeOpensTheCategoriesHighestSequenceFirstOrAsksToAddOne() {
		Type home = start(Type.class);
		click(home, R.id.Button01);
		ListActivity list = (ListActivity) follow(home);
		// With no categories only the header row is listed, and a hint asks for one to be added.
		assertEquals("请点击添加分类、只有完成了这一步才能添加物品（商品）。。。", hint());
		assertEquals("[分类名称|排序]", rows(list));

		category("水果", 1);
		category("家具", 9);
		category("五金", 5);
		// Another user's category, whose Sequence 7 would otherwise sit between 9 and 5, is left
		// out; the list runs by Sequence from high to low: 9, 5, 1.
		insert("tb_Class", "Name,Sequence,UserID", "'别人的',7," + (Integer.parseInt(user) + 1));
		click(home, R.id.Button01);
		assertEquals("[分类名称|排序, 家具|9, 五金|5, 水果|1]", rows((ListActivity) follow(home)));
	}

	@Test
	public void addCategoryNeedsANameAndSavesItForTheUser() {
		ClassList list = start(ClassList.class);
		click(list, R.id.button1);
		Activity add = follow(list);
		click(add, R.id.CountButton);
		assertEquals("请输入分类名称！", toast());

		setText(add, R.id.NameET, "水果");
		setText(add, R.id.SequenceET, "3");
		// A valid save closes the add screen and the row is stored with the user's id.
		assertTrue(clickExits(add.findViewById(R.id.CountButton)));
		assertEquals("3", query("Sequence", "tb_Class", "where Name='水果' and UserID=" + user));
		assertEquals("[分类名称|排序, 水果|3]", rows(start(ClassList.class)));
	}

	@Test
	public void editCategoryFromItsGoodsListThenDeleteHidesIt() {
		int c = category("水果", 1);
		DoodsList goods = start(DoodsList.class, "ClassID", c + "");
		click(goods, R.id.button2);
		Activity edit = follow(goods);
		assertEquals("水果", text(edit, R.id.NameET));
		assertEquals("1", text(edit, R.id.SequenceET));

		setText(edit, R.id.NameET, "");
		click(edit, R.id.CountButton);
		assertEquals("请输入分类名称！", toast());
		setText(edit, R.id.NameET, "鲜果");
		setText(edit, R.id.SequenceET, "7");
		click(edit, R.id.CountButton);
		// Saving the edit starts the category list, which shows the new name and sequence.
		assertEquals("[分类名称|排序, 鲜果|7]", rows((ListActivity) follow(edit)));

		click(edit, R.id.Button03);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除这条记录？", shadowOf(ask).getTitle().toString());
		// Deleting sets IfHide to 1 instead of removing the row, and the list then leaves it out.
		assertTrue(answerExits(ask, AlertDialog.BUTTON_POSITIVE));
		assertEquals("1", query("IfHide", "tb_Class", "where id=" + c));
		assertEquals("[分类名称|排序]", rows(start(ClassList.class)));
	}

	@Test
	public void categoryRowListsItsGoodsWithTotalsAndTheDialogOpensEachGoodsScreen() {
		int c = category("水果", 1);
		int apple = goods(c, "苹果", 2, "10", "2");
		goods(c, "梨", 1, "5", "3");
		ClassList classes = start(ClassList.class);
		tap(classes, 1);
		ListActivity list = (ListActivity) follow(classes);
		// Goods are ordered by Sequence, high first (苹果 2, 梨 1), and the last row holds the
		// totals: stock 10+5=15 and purchase 10×2+5×3=35.
		assertEquals("[物品名称|库存, 苹果|10, 梨|5, 库存总数：15.0\n\n买入总额：35.0元|]", rows(list));

		tap(list, 1);
		Window dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow();
		// The dialog's five buttons open these five screens in order, each with the goods id under
		// both "id" and "GoodsID" and the category under "ClassID".
		int[] buttons = {R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04, R.id.Button05};
		Class<?>[] targets = {DoodsEdit.class, StorageAdd.class, WithdrawAdd.class, WithdrawList.class, StorageList.class};
		for (int i = 0; i < buttons.length; i++) {
			dialog.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(list).getNextStartedActivity();
			assertEquals(targets[i].getName(), next.getComponent().getClassName());
			assertEquals(apple + "", next.getStringExtra("id"));
			assertEquals(apple + "", next.getStringExtra("GoodsID"));
			assertEquals(c + "", next.getStringExtra("ClassID"));
		}
	}

	@Test
	public void goodsListShowsOnlyItsCategoryTotalsFromTwoGoodsAndHintsWhenEmpty() {
		int c = category("水果", 1), other = category("家具", 2);
		goods(other, "桌子", 0, "1", "100");
		// Goods of another category are left out, so only the header shows, with a hint.
		assertEquals("[物品名称|库存]", rows(start(DoodsList.class, "ClassID", c + "")));
		assertEquals("暂无相关物品!\n请在物品分类管理中添加物品。。。", hint());

		goods(c, "苹果", 0, "10", "2");
		DoodsList one = start(DoodsList.class, "ClassID", c + "");
		assertEquals("[物品名称|库存, 苹果|10]", rows(one));
		// The add button shows when the list is opened by category; a keyword search hides it.
		assertEquals(View.VISIBLE, one.findViewById(R.id.button1).getVisibility());

		// the totals row opens the recommendation page, not the goods dialog
		goods(c, "梨", 0, "1", "1");
		DoodsList two = start(DoodsList.class, "ClassID", c + "");
		// With two goods the rows are header, two goods and totals, so position 3 is the totals
		// row.
		tap(two, 3);
		assertEquals(UrlShow.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void addGoodsChecksItsFieldsAndRecordsTheOpeningStock() {
		int c = category("水果", 1);
		goods(c, "梨", 0, "1", "1");
		DoodsList list = start(DoodsList.class, "ClassID", c + "");
		click(list, R.id.button1);
		Activity add = follow(list);
		// Save is pressed with the fields still empty, one at a time in this order, checking each
		// message before that field is filled.
		String[] messages = {"请输入物品名称！", "请输入物品单位！", "请输入库存数量！"};
		int[] fields = {R.id.NameET, R.id.UnitET, R.id.StockET};
		String[] values = {"苹果", "斤", "4"};
		for (int i = 0; i < fields.length; i++) {
			click(add, R.id.CountButton);
			assertEquals(messages[i], toast());
			setText(add, fields[i], values[i]);
		}
		setText(add, R.id.PurchasePriceET, "2.5");
		setText(add, R.id.ShelflifeET, "1");
		setText(add, R.id.SequenceET, "3");
		assertTrue(clickExits(add.findViewById(R.id.CountButton)));

		String id = query("id", "tb_Doods", "where Name='苹果' and Unit='斤' and ClassID=" + c + " and UserID=" + user);
		assertNotNull(id);
		LocalDate today = StockRecordsTest.today(); // the app's own clock, not set by the test
		// 1 month = floor(30.4) days
		assertEquals("4|2.5|10|" + StockRecordsTest.ymd(today) + "|" + StockRecordsTest.ymd(today.plusDays(30)) + "|" + user, query(
				"Quantity||'|'||Price||'|'||TotalPrice||'|'||DateInt||'|'||ExpireInt||'|'||UserID", "tb_Storage", "where GoodsID=" + id));
		assertTrue(query("ProductionDate", "tb_Storage", "where GoodsID=" + id).startsWith(today.toString()));
		Type home = start(Type.class);
		click(home, R.id.Button02);
		assertEquals(Arrays.asList(today + "  苹果入库4斤"), AppTestSupport.rows(follow(home), "TextView01"));
		// Totals now count the new stock: 4+1=5 and 4×2.5+1×1=11.
		assertEquals("[物品名称|库存, 苹果|4, 梨|1, 库存总数：5.0\n\n买入总额：11.0元|]", rows(start(DoodsList.class, "ClassID", c + "")));

		// no opening stock, no stock-in row
		click(list, R.id.button1);
		add = follow(list);
		setText(add, R.id.NameET, "桃");
		setText(add, R.id.UnitET, "个");
		setText(add, R.id.StockET, "0");
		assertTrue(clickExits(add.findViewById(R.id.CountButton)));
		// A zero opening stock writes no tb_Storage row.
		assertEquals("0", query("count(*)", "tb_Storage", "where GoodsID=" + query("id", "tb_Doods", "where Name='桃'")));
		assertEquals("", query("BarCode", "tb_Doods", "where Name='桃'")); // no code typed, none stored
	}

	@Test
	public void editGoodsFromTheDialogThenDeleteRemovesItWithItsStockRows() {
		int c = category("水果", 1);
		int apple = goods(c, "苹果", 2, "10", "2"), pear = goods(c, "梨", 1, "5", "3");
		// Each goods gets one stock-in and one withdrawal row, so the delete below can be checked
		// to touch only its own goods.
		for (int g : new int[] {apple, pear}) {
			insert("tb_Storage", "GoodsID,Quantity,UserID", g + ",3," + user);
			insert("tb_Withdraw", "GoodsID,Quantity,UserID", g + ",1," + user);
		}
		DoodsList list = start(DoodsList.class, "ClassID", c + "");
		tap(list, 1);
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.Button01).performClick();
		Activity edit = follow(list);
		assertEquals("苹果", text(edit, R.id.NameET));
		assertEquals("10", text(edit, R.id.StockET));

		setText(edit, R.id.UnitET, "");
		click(edit, R.id.CountButton);
		assertEquals("请输入物品单位！", toast());
		setText(edit, R.id.NameET, "红苹果");
		setText(edit, R.id.UnitET, "箱");
		setText(edit, R.id.StockET, "8");
		assertTrue(clickExits(edit.findViewById(R.id.CountButton)));
		// Name, unit and stock are saved on the goods row itself.
		assertEquals("红苹果|箱|8", query("Name||'|'||Unit||'|'||Stock", "tb_Doods", "where id=" + apple));

		edit = start(DoodsEdit.class, "id", apple + "");
		// On DoodsEdit, Button01 deletes after a confirmation.
		click(edit, R.id.Button01);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除这条记录？", shadowOf(ask).getTitle().toString());
		assertTrue(answerExits(ask, AlertDialog.BUTTON_POSITIVE));
		assertNull(query("id", "tb_Doods", "where id=" + apple));
		// The subselect counts tb_Storage and the outer count tb_Withdraw: 苹果 has none left in
		// either, while 梨 keeps its one of each.
		assertEquals("0|0", query("(select count(*) from tb_Storage where GoodsID=" + apple + ")||'|'||count(*)", "tb_Withdraw", "where GoodsID=" + apple));
		assertEquals("1|1", query("(select count(*) from tb_Storage where GoodsID=" + pear + ")||'|'||count(*)", "tb_Withdraw", "where GoodsID=" + pear));
		assertEquals("[物品名称|库存, 梨|5]", rows(start(DoodsList.class, "ClassID", c + "")));
	}

	@Test
	public void searchFromHomeNeedsAKeyAndListsTheMatchingGoods() {
		int c = category("水果", 1);
		goods(c, "苹果", 2, "10", "2");
		goods(c, "梨", 1, "5", "3");
		Type home = start(Type.class);
		click(home, R.id.Button06);
		Activity search = follow(home);
		click(search, R.id.Button01);
		assertEquals("请输入搜索关键词！", toast());

		setText(search, R.id.EditText01, "苹果");
		click(search, R.id.Button01);
		ListActivity found = (ListActivity) follow(search);
		// The search key is passed in the "Key" extra, and the Search screen refills its field
		// with the last key used.
		assertEquals("苹果", found.getIntent().getStringExtra("Key"));
		assertEquals("[物品名称|库存, 苹果|10]", rows(found));
		assertEquals(View.INVISIBLE, found.findViewById(R.id.button1).getVisibility());
		assertEquals("苹果", text(start(Search.class, "SearchType", "Doods"), R.id.EditText01));
	}

	@Test
	public void searchMatchesBarcodeUnitLocationDescriptionAndPricesOfTheUsersGoodsOnly() {
		int c = category("杂货", 1);
		insert("tb_Doods", "ClassID,UserID,Name,BarCode,Unit,StorageLocation,Describe,PurchasePrice,SellingPrice,Stock",
				c + "," + user + ",'目标','0690123456789','打','B架','O''Neil 送货',1.25,8.75,1");
		goods(c, "别的", 0, "1", "1");
		// Another user's goods with the same unit must not be found by "打".
		insert("tb_Doods", "ClassID,UserID,Name,Unit", c + "," + (Integer.parseInt(user) + 1) + ",'别人的目标','打'");
		for (String key : new String[] {"690123", "打", "B架", "O'Neil", "1.25", "8.75"}) {
			assertEquals(key, "[物品名称|库存, 目标|1]", rows(start(DoodsList.class, "Key", key)));
		}
	}

	@Test
	public void scannedBarcodeFillsTheAddFormOrWarnsThatItIsTaken() throws Exception {
		int c = category("水果", 1);
		DoodsList list = start(DoodsList.class, "ClassID", c + "");
		click(list, R.id.button1);
		// Built directly so the controller can pause and resume DoodsAdd around each scan.
		ActivityController<DoodsAdd> add = Robolectric.buildActivity(DoodsAdd.class, shadowOf(list).getNextStartedActivity()).setup();
		scan(add, "12345"); // too short to be a code
		assertEquals("", text(add.get(), R.id.BarCodeET));
		scan(add, "0690123456789");
		assertEquals("0690123456789", text(add.get(), R.id.BarCodeET));
		setText(add.get(), R.id.NameET, "苹果");
		setText(add.get(), R.id.UnitET, "斤");
		setText(add.get(), R.id.StockET, "0");
		assertTrue(clickExits(add.get().findViewById(R.id.CountButton)));
		assertEquals("0690123456789", query("BarCode", "tb_Doods", "where Name='苹果'"));

		click(list, R.id.button1);
		add = Robolectric.buildActivity(DoodsAdd.class, shadowOf(list).getNextStartedActivity()).setup();
		// A code already stored on a goods row gives a hint and leaves the field empty.
		scan(add, "0690123456789");
		assertEquals("这个物品条形码上次已经被录入。。。", hint());
		assertEquals("", text(add.get(), R.id.BarCodeET));
	}

	/** The scanner app takes the foreground, writes the code it read, and DoodsAdd resumes. */
	private static void scan(ActivityController<DoodsAdd> add, String code) throws Exception {
		// The screen is paused before the file is written and resumed after, so its resume step
		// reads the new code; each call overwrites BarCode.txt.
		add.pause();
		File dir = new File(Environment.getExternalStorageDirectory(), "CangKuGuanLiXiTong12345");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "BarCode.txt"))) {
			out.write(code.getBytes("UTF-8"));
		}
		add.resume();
	}

	/** Every list row as "TextView02|TextView03", header included. */
	private static String rows(ListActivity a) {
		List<String> names = AppTestSupport.rows(a, "TextView02"), values = AppTestSupport.rows(a, "TextView03");
		List<String> out = new ArrayList<>();
		for (int i = 0; i < names.size(); i++) out.add(names.get(i) + "|" + values.get(i));
		return out.toString();
	}

	private int category(String name, int sequence) {
		// insert returns the new row's id as a string, parsed here so callers can do arithmetic
		// and build extras.
		return Integer.parseInt(insert("tb_Class", "Name,Sequence,UserID", "'" + name + "'," + sequence + "," + user));
	}

	private int goods(int classId, String name, int sequence, String stock, String price) {
		// Stock and price are spliced in unquoted, as numbers, and the name between single quotes.
		return Integer.parseInt(insert("tb_Doods", "ClassID,Name,Sequence,Stock,PurchasePrice,UserID",
				classId + ",'" + name + "'," + sequence + "," + stock + "," + price + "," + user));
	}
}
