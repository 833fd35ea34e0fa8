/*
 * Robolectric tests for batch stock-in and stock-out, their item lists and cash change, batch
 * deletion, and expiry reminders. Each test logs in a fresh user, writes rows straight into the
 * main database, then walks the screens the way a user would, building each started activity with
 * follow. Rows of another UserID are inserted to prove lists filter by the logged-in user.
 * clickExits and answerExits tell whether saving ended in System.exit, which stock-in and expiry
 * marking do and stock-out does not.
 */
package com.example.CangKuGuanLiXiTong12345;

import static com.example.CangKuGuanLiXiTong12345.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.example.CangKuGuanLiXiTong12345.Batch.Storage.BatchStorageDoodsList;
import com.example.CangKuGuanLiXiTong12345.Batch.Storage.BatchStorageList;
import com.example.CangKuGuanLiXiTong12345.Batch.Withdraw.BatchWithdrawDoodsList;
import com.example.CangKuGuanLiXiTong12345.Batch.Withdraw.BatchWithdrawList;
import com.example.CangKuGuanLiXiTong12345.Shelflife.ShelflifeEdit;
import com.example.CangKuGuanLiXiTong12345.Shelflife.ShelflifeList;

/**
 * List screens here place a header at position 0 unless noted, so taps and row counts start at 1.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchAndShelflifeTest {

	/** A category 水果 with the goods 苹果 (10 in stock, bought at 10, sold at 15, bar code 6901234567890). */
	private static void addGoods(String user) {
		PublicClass.SetTable(RuntimeEnvironment.getApplication());
		insert("tb_Class", "Name,Sequence,UserID", "'水果',0," + user);
		insert("tb_Doods", "Name,Unit,Stock,PurchasePrice,SellingPrice,ClassID,UserID,BarCode",
				"'苹果','个',10,10,15," + query("id", "tb_Class", "") + "," + user + ",'6901234567890'");
	}

	/**
	 * Starts the given home screen, clicks one button and returns the started activity.
	 */
	private static Activity fromHome(Class<? extends Activity> home, int button) {
		Activity a = start(home);
		click(a, button);
		return follow(a);
	}

	private static ListView list(Activity a) {
		return ((ListActivity) a).getListView();
	}

	/**
	 * String.valueOf turns a missing key into "null" instead of throwing.
	 */
	private static String row(Activity a, int i, String key) {
		return String.valueOf(rows(a, key).get(i));
	}

	/** Long-presses a row and answers 是 (yes) in the confirm dialog whose title is returned. */
	private static String longPressAndConfirm(Activity a, int i) {
		// Calls the listener directly with a null view; the row index is passed as both position
		// and id.
		list(a).getOnItemLongClickListener().onItemLongClick(list(a), null, i, i);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String title = shadowOf(d).getTitle().toString();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return title;
	}

	/** From a batch item list: by category, ClassList → DoodsList → the goods → StorageAdd / WithdrawAdd. */
	private static Activity pickByCategory(Activity items) {
		click(items, R.id.button1);
		Activity classes = follow(items);
		tap(classes, 1);
		Activity goods = follow(classes);
		tap(goods, 1);
		return follow(goods);
	}

	/**
	 * Builds the started intent as BatchStorageDoodsList whatever class it names, and returns the
	 * controller so a test can pause and resume that screen after writing a bar code.
	 */
	private static ActivityController<? extends Activity> followController(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(BatchStorageDoodsList.class, next).setup();
	}

	/**
	 * Writes the code as BarCode.txt under the app's folder on external storage, where the scan
	 * flow reads it when the items screen resumes.
	 */
	private static void writeBarCode(String code) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "CangKuGuanLiXiTong12345");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "BarCode.txt"))) {
			out.write(code.getBytes("UTF-8"));
		}
	}

	@Test
	public void batchStockInSavesTheBatchAndItsItemsChosenByCategory() {
		String user = logIn("amy", "pw");
		addGoods(user);
		insert("tb_BatchStorage", "Source,BatchStorageTime,UserID", "'别人','2024-1-1 8:0:0',99");
		Activity batches = fromHome(Type.class, R.id.Button04);
		assertEquals("暂无批量入库记录，请点击添加入库。。。", hint());

		click(batches, R.id.button1);
		Activity add = follow(batches);
		setText(add, R.id.SourceET, "甲公司");
		setText(add, R.id.DescribeET, "第一批");
		click(add, R.id.CountButton);
		assertEquals("第一批", query("Describe", "tb_BatchStorage", "where Source='甲公司' and UserID=" + user));
		Activity items = follow(add);
		assertTrue(items instanceof BatchStorageDoodsList);
		assertEquals("入库清单中暂无相关物品!\n请选择以下三种入库方式其中的一种。。。", hint());

		Activity in = pickByCategory(items);
		assertTrue(in instanceof StorageAdd);
		assertEquals("甲公司", text(in, R.id.SourceET));
		setText(in, R.id.QuantityET, "2");
		// Saving a stock-in calls System.exit, and the new tb_Storage row carries this user's
		// batch id.
		assertTrue(clickExits(in.findViewById(R.id.CountButton)));
		assertEquals(query("id", "tb_BatchStorage", "where UserID=" + user),
				query("BatchStorageID", "tb_Storage", "where Name='苹果'"));

		batches = start(BatchStorageList.class);
		// Header plus the one batch of this user.
		assertEquals(2, list(batches).getCount());
		assertTrue(row(batches, 1, "TextView02").contains("年"));
		tap(batches, 1);
		items = follow(batches);
		// 2 units at the purchase price 10 give 20.
		assertEquals("1. 苹果入库2个  共:20.0元", row(items, 0, "TextView01"));
		assertEquals("总金额:20.0元", text(items, R.id.TextView01));
		assertEquals("总量:2.0", text(items, R.id.TextView02));
	}

	@Test
	public void batchStockInByScanOpensStockInForTheScannedGoodsOrExplainsTheFailure() throws Exception {
		String user = logIn("bea", "pw");
		addGoods(user);
		insert("tb_BatchStorage", "Source,Describe,BatchStorageTime,UserID", "'乙公司','扫码','2024-1-1 8:0:0'," + user);
		// Registers a package with the scanner's package name so the scan button has an app to
		// start.
		PackageInfo scanner = new PackageInfo();
		scanner.packageName = "gkqou.jilwbu.TiaoXingMaSaoMaQi";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(scanner);
		Activity batches = start(BatchStorageList.class);
		tap(batches, 1);
		ActivityController<? extends Activity> ctl = followController(batches);
		Activity items = ctl.get();

		click(items, R.id.button2);
		assertEquals(scanner.packageName, shadowOf(items).getNextStartedActivity().getComponent().getPackageName());
		writeBarCode("6901234567890");
		// Pausing and resuming makes the items screen read the new BarCode.txt; the known code
		// opens StorageAdd with quantity 1 and the batch's source.
		ctl.pause().resume();
		Intent next = shadowOf(items).getNextStartedActivity();
		assertEquals(StorageAdd.class.getName(), next.getComponent().getClassName());
		Activity in = Robolectric.buildActivity(StorageAdd.class, next).setup().get();
		assertEquals("苹果", text(in, R.id.NameET));
		assertEquals("1", text(in, R.id.QuantityET));
		assertEquals("乙公司", text(in, R.id.SourceET));

		// An unknown code starts nothing and explains the failure in a hint.
		writeBarCode("1234567");
		ctl.pause().resume();
		assertNull(shadowOf(items).getNextStartedActivity());
		assertTrue(hint().startsWith("扫码入库失败原因分析：\n1.这个条形码对应的物品数据还没有录入"));
	}

	@Test
	public void batchStockOutStoresCashierAndChange() {
		String user = logIn("cat", "pw");
		addGoods(user);
		Activity batches = fromHome(Type.class, R.id.Button05);
		assertEquals("暂无批量出库记录，请点击添加出库。。。", hint());
		click(batches, R.id.button1);
		Activity add = follow(batches);
		setText(add, R.id.PlaceET, "门店");
		setText(add, R.id.DescribeET, "周末");
		click(add, R.id.CountButton);
		Activity items = follow(add);
		assertTrue(items instanceof BatchWithdrawDoodsList);
		assertEquals("出库清单中暂无相关物品!\n请选择以下三种出库方式其中的一种。。。", hint());

		Activity out = pickByCategory(items);
		assertTrue(out instanceof WithdrawAdd);
		assertEquals("门店", text(out, R.id.PlaceET));
		setText(out, R.id.QuantityET, "2");
		// Unlike stock-in, saving a stock-out closes the screen without System.exit.
		assertFalse(clickExits(out.findViewById(R.id.CountButton)));
		assertTrue(out.isFinishing());
		String batch = query("id", "tb_BatchWithdraw", "where Describe='周末' and Place='门店'");
		assertEquals(batch, query("BatchWithdrawID", "tb_Withdraw", "where Name='苹果'"));

		batches = start(BatchWithdrawList.class);
		tap(batches, 1);
		items = follow(batches);
		assertEquals("1. 苹果出库2个  共:30.0元", row(items, 0, "TextView01"));
		assertEquals("总金额:30.0元", text(items, R.id.TextView01));
		// A cashier amount of 0 is refused with a hint.
		setText(items, R.id.EditText1, "0");
		click(items, R.id.button4);
		assertEquals("请输入收银金额。。。", hint());
		setText(items, R.id.EditText1, "50");
		click(items, R.id.button4);
		// Change is cashier minus total: 50 − 30 = 20, and both values are saved on the batch.
		assertEquals("找零:20.0元", text(items, R.id.TextView02));
		assertEquals("50", query("Cashier", "tb_BatchWithdraw", "where id=" + batch));
		assertEquals("20", query("GiveChange", "tb_BatchWithdraw", "where id=" + batch));

		// Reopened, the saved strings are shown as stored, so the change reads "20" without ".0".
		items = start(BatchWithdrawDoodsList.class);
		assertEquals("50", text(items, R.id.EditText1));
		assertEquals("找零:20元", text(items, R.id.TextView02));
	}

	@Test
	public void deletingABatchAsksFirstAndKeepsABatchThatStillHasItems() {
		String user = logIn("dan", "pw");
		PublicClass.SetTable(RuntimeEnvironment.getApplication());
		insert("tb_BatchStorage", "Source,BatchStorageTime,UserID", "'满','2024-1-1 8:0:0'," + user);
		insert("tb_BatchStorage", "Source,BatchStorageTime,UserID", "'空','2024-1-2 8:0:0'," + user);
		// Links one item to batch id 1, the batch named 满.
		insert("tb_Storage", "Name,Quantity,BatchStorageID,UserID", "'苹果',1,1," + user);
		Activity batches = fromHome(Type.class, R.id.Button04);
		// Header plus two batches, newest first, so 满 sits at position 2 and 空 at 1.
		assertEquals(3, list(batches).getCount());

		assertEquals("是否删除这条批量入库记录？", longPressAndConfirm(batches, 2));
		assertEquals("请先删除这次批量入库的物品清单！", hint());
		assertEquals("满", query("Source", "tb_BatchStorage", "where id=1"));

		// The empty batch is deleted and the list reloads with one row fewer.
		longPressAndConfirm(batches, 1);
		assertNull(query("id", "tb_BatchStorage", "where Source='空'"));
		assertEquals(2, list(batches).getCount());

		insert("tb_BatchWithdraw", "Place,BatchWithdrawTime,UserID", "'门店','2024-1-1 8:0:0'," + user);
		insert("tb_Withdraw", "Name,Quantity,BatchWithdrawID,UserID", "'苹果',1,1," + user);
		batches = fromHome(Type.class, R.id.Button05);
		assertEquals("是否删除这条批量出库记录？", longPressAndConfirm(batches, 1));
		assertEquals("请先删除这次批量出库的物品清单！", hint());
		assertEquals("门店", query("Place", "tb_BatchWithdraw", "where id=1"));
	}

	@Test
	public void expiryRemindersListSoonestFirstAndAMarkedRecordLeavesTheList() {
		String user = logIn("eve", "pw");
		PublicClass.SetTable(RuntimeEnvironment.getApplication());
		String cols = "Name,Quantity,Unit,Source,Shelflife,ProductionDate,Expire,ExpireInt,IfWithdraw,UpdateTime,UserID";
		// Five records: 盐 has shelf life 0, 糖 has IfWithdraw 1 and 茶 belongs to user 99, so only
		// 面包 and 牛奶 remain, sorted by ExpireInt with 20250101 before 20250301.
		insert("tb_Storage", cols, "'牛奶',3,'箱','乙',6,'2024-09-01 10:00:00','2025-03-01 10:00:00',20250301,0,'2024-09-01 10:00:00'," + user);
		insert("tb_Storage", cols, "'面包',5,'袋','甲',3,'2024-10-01 10:00:00','2025-01-01 10:00:00',20250101,0,'2024-10-01 10:00:00'," + user);
		insert("tb_Storage", cols, "'盐',1,'袋','甲',0,'2024-10-01 10:00:00','2024-10-01 10:00:00',20241001,0,'2024-10-01 10:00:00'," + user);
		insert("tb_Storage", cols, "'糖',1,'袋','甲',2,'2024-10-01 10:00:00','2024-12-01 10:00:00',20241201,1,'2024-10-01 10:00:00'," + user);
		insert("tb_Storage", cols, "'茶',1,'盒','甲',2,'2024-10-01 10:00:00','2024-12-01 10:00:00',20241201,0,'2024-10-01 10:00:00',99");

		Activity reminders = fromHome(Type2.class, R.id.Button07);
		// This list has no header row; position 0 is the first reminder.
		assertEquals(2, list(reminders).getCount());
		assertEquals("2025-01-01  5袋面包过期", row(reminders, 0, "TextView01"));
		assertEquals("2025-03-01  3箱牛奶过期", row(reminders, 1, "TextView01"));

		tap(reminders, 0);
		Activity edit = follow(reminders);
		assertTrue(edit instanceof ShelflifeEdit);
		assertEquals("面包", text(edit, R.id.NameET));
		assertEquals("2025-01-01", text(edit, R.id.ExpireTV));
		click(edit, R.id.CountButton);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否设为已出库？过期提示中将不再出现这条信息。。。", shadowOf(d).getTitle().toString());
		// Confirming calls System.exit and sets IfWithdraw to 1 for 面包.
		assertTrue(answerExits(d, DialogInterface.BUTTON_POSITIVE));
		assertEquals("1", query("IfWithdraw", "tb_Storage", "where Name='面包'"));

		reminders = start(ShelflifeList.class);
		assertEquals(1, list(reminders).getCount());
		assertTrue(row(reminders, 0, "TextView01").contains("牛奶"));
	}

	@Test
	public void goodsAddedWithOpeningStockButNoShelfLifeStayOutOfExpiryReminders() {
		String user = logIn("fay", "pw");
		addGoods(user);
		String cls = query("id", "tb_Class", "");
		Activity goods = start(DoodsList.class, "ClassID", cls);
		click(goods, R.id.button1);
		Activity add = follow(goods);
		setText(add, R.id.NameET, "盐");
		setText(add, R.id.UnitET, "袋");
		setText(add, R.id.StockET, "4");
		// With no shelf life entered, both tables store 0 and the reminder list stays empty with
		// its hint.
		assertTrue(clickExits(add.findViewById(R.id.CountButton)));
		assertEquals("0", query("Shelflife", "tb_Storage", "where Name='盐'"));
		assertEquals("0", query("Shelflife", "tb_Doods", "where Name='盐'"));
		Activity reminders = start(ShelflifeList.class);
		assertEquals(0, list(reminders).getCount());
		assertEquals("请在入库记录中选择生产日期 和 保质或保修期限。。。", hint());

		// A shelf life of 6 makes the opening stock of 3 appear as a reminder.
		add = start(DoodsAdd.class, "ClassID", cls);
		setText(add, R.id.NameET, "牛奶");
		setText(add, R.id.UnitET, "箱");
		setText(add, R.id.StockET, "3");
		setText(add, R.id.ShelflifeET, "6");
		assertTrue(clickExits(add.findViewById(R.id.CountButton)));
		reminders = start(ShelflifeList.class);
		assertEquals(1, list(reminders).getCount());
		assertTrue(row(reminders, 0, "TextView01").endsWith("3箱牛奶过期"));
	}
}
