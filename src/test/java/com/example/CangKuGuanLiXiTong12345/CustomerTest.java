/*
 * Robolectric tests for the customer screens over tb_SMS in kehuguanxiguanli921.db: adding with
 * field checks and a duplicate-phone check, the newest-first list and the editor, the
 * status/grade/area filter and keyword search. Helpers seed customers straight into the table and
 * read rows back as "|"-joined strings ordered by id, so assertions compare exact column values.
 * Spinner choices are made by selection index followed by a looper idle, and the stored ClassId,
 * GradeId and AreaId equal the chosen index. The list screen is kept in a controller in one test
 * so it can be paused and resumed after the editor saves.
 */
package com.example.CangKuGuanLiXiTong12345;

import static com.example.CangKuGuanLiXiTong12345.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.SqliteOper;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

	/**
	 * Opens a new connection on each call; callers close it with closeButDoNotDelete.
	 */
	private static SqliteOper customerDb() {
		return new SqliteOper(RuntimeEnvironment.getApplication(), "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
	}

	/** Every row of a query on the customer database, columns joined by "|". */
	private static List<String> customers(String cols, String where) {
		SqliteOper SO = customerDb();
		// Rows come in ascending id order, every column read as a string.
		Cursor c = SO.PublicSelect(cols, "tb_SMS", where, "order by id");
		List<String> out = new ArrayList<>();
		while (c.moveToNext()) {
			// The first column starts the row and the rest follow, each after a "|", e.g.
			// "张三|13800138000|zs_wx|3|1|2".
			StringBuilder row = new StringBuilder(c.getString(0));
			for (int i = 1; i < c.getColumnCount(); i++) row.append('|').append(c.getString(i));
			out.add(row.toString());
		}
		c.close();
		SO.closeButDoNotDelete();
		return out;
	}

	/** Saves a customer; classId, gradeId, areaId as in tb_Class, tb_Grade, tb_Area. Returns its id. */
	private static String customer(String name, String phone, int classId, int gradeId, int areaId, String address, String description) {
		SqliteOper SO = customerDb();
		SO.PublicInsert("tb_SMS", "Name,MobilePhone,ClassId,GradeId,AreaId,Address,QQ,WeChat,Description,DateTime",
				"'" + name + "','" + phone + "'," + classId + "," + gradeId + "," + areaId + ",'" + address + "','','','" + description + "','2024-5-6 7:8:9'");
		SO.closeButDoNotDelete();
		// max(id) right after the insert is this customer's id, returned as the single row of the
		// query.
		List<String> ids = customers("max(id)", "");
		return ids.get(0);
	}

	private static List<String> choices(Activity a, int spinner) {
		Spinner s = a.findViewById(spinner);
		List<String> out = new ArrayList<>();
		// Spinner items are cast to String, so the adapters are expected to hold strings.
		for (int i = 0; i < s.getCount(); i++) out.add((String) s.getItemAtPosition(i));
		return out;
	}

	private static void choose(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// The selection callback runs on the main looper, so idling makes the choice take effect
		// before the next click.
		ShadowLooper.idleMainLooper();
	}

	/** Like follow, but keeps the controller so the screen can be paused and resumed. */
	private static ActivityController<? extends Activity> followKeeping(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		// setup() takes the screen through create, start and resume, the same state follow leaves
		// it in, but the controller is returned for later pause and resume.
		return Robolectric.buildActivity(cls, next).setup();
	}

	@Test
	public void customerIsAddedWithStatusGradeAreaAndNoDuplicatePhone() {
		logIn("ann", "pw");
		Type2 more = start(Type2.class);
		click(more, R.id.Button03);
		Activity add = follow(more);
		assertTrue(add instanceof CustomerAdd);
		// Position 0 of each spinner is a prompt, so the position chosen equals the stored id:
		// positions 3, 1, 2 below are stored as 3|1|2.
		assertEquals(Arrays.asList("请选择客户状态", "潜在客户", "意向客户", "成交客户", "流失客户"), choices(add, R.id.ClassIdS));
		assertEquals(Arrays.asList("请选择客户等级", "重要客户", "普通客户", "一般客户"), choices(add, R.id.GradeIdS));
		assertEquals(8, choices(add, R.id.AreaIdS).size());

		click(add, R.id.CountButton);
		assertEquals("请输入客户姓名！", hint());
		setText(add, R.id.NameET, "张三");
		// A 10-digit number is refused and an 11-digit one accepted.
		setText(add, R.id.MobilePhoneET, "1380013800");
		click(add, R.id.CountButton);
		assertEquals("请输入手机号码！", hint());
		setText(add, R.id.MobilePhoneET, "13800138000");
		setText(add, R.id.WeChatET, "zs_wx");
		choose(add, R.id.ClassIdS, 3);
		choose(add, R.id.GradeIdS, 1);
		choose(add, R.id.AreaIdS, 2);
		click(add, R.id.CountButton);
		assertEquals("已添加", toast());
		assertEquals(Arrays.asList("张三|13800138000|zs_wx|3|1|2"), customers("Name,MobilePhone,WeChat,ClassId,GradeId,AreaId", ""));

		// A different name with the same phone number is refused and no second row is written.
		setText(add, R.id.NameET, "张三丰");
		click(add, R.id.CountButton);
		assertEquals("客户已存在", toast());
		assertEquals(1, customers("id", "").size());
	}

	@Test
	public void customerListShowsNewestFirstAndOpensTheEditorWhichSavesAndDials() throws Exception {
		logIn("ann", "pw");
		// ClassId 2, so the editor is expected to preselect 意向客户, position 2 of the status
		// spinner.
		String older = customer("张三", "13800138000", 2, 1, 3, "北京", "");
		customer("李四", "13900139000", 1, 2, 1, "上海", "");
		Type2 more = start(Type2.class);
		click(more, R.id.Button05);
		ActivityController<? extends Activity> listScreen = followKeeping(more);
		Activity list = listScreen.get();
		assertTrue(list instanceof NewCustomer);
		// Header row, then customers newest id first.
		assertEquals(Arrays.asList("客户名称", "李四", "张三"), rows(list, "TextView02"));

		// Position 2 is 张三, the older customer, since position 0 is the header.
		tap(list, 2);
		// peek leaves the intent in place so follow can still start it.
		Intent open = shadowOf(list).peekNextStartedActivity();
		assertEquals(older, open.getStringExtra("id"));
		Activity edit = follow(list);
		assertTrue(edit instanceof CustomerEdit);
		assertEquals("张三", text(edit, R.id.NameET));
		assertEquals("2024-5-6 7:8:9", text(edit, R.id.DateTimeTV));
		assertEquals("意向客户", ((Spinner) edit.findViewById(R.id.ClassIdS)).getSelectedItem());

		setText(edit, R.id.NameET, "");
		click(edit, R.id.CountButton);
		assertEquals("请输入客户姓名！", hint());
		setText(edit, R.id.NameET, "张三丰");
		setText(edit, R.id.MobilePhoneET, "1380013");
		click(edit, R.id.CountButton);
		assertEquals("请输入手机号码！", hint());
		setText(edit, R.id.MobilePhoneET, "13900139000"); // 李四's number
		click(edit, R.id.CountButton);
		assertEquals("客户已存在", toast());
		// The refused save left the row untouched.
		assertEquals(Arrays.asList("张三|13800138000"), customers("Name,MobilePhone", "where id=" + older));
		setText(edit, R.id.MobilePhoneET, "13800138000"); // its own number is no clash
		click(edit, R.id.CountButton);
		assertEquals("已修改", toast());
		setText(edit, R.id.MobilePhoneET, "13800138001");
		// Only the phone and area change; Address, ClassId and GradeId keep their seeded values
		// and AreaId becomes 5.
		choose(edit, R.id.AreaIdS, 5);
		click(edit, R.id.CountButton);
		assertEquals("已修改", toast());
		assertEquals(Arrays.asList("张三丰|13800138001|北京|2|1|5"),
				customers("Name,MobilePhone,Address,ClassId,GradeId,AreaId", "where id=" + older));

		// DialButton starts ACTION_CALL with a "tel:" URI of the saved number.
		click(edit, R.id.DialButton);
		Intent call = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800138001", call.getDataString());

		// back on the list: it reloads, and still lists everyone although the editor stored its spinner prefs
		listScreen.pause().resume();
		assertEquals(Arrays.asList("客户名称", "李四", "张三丰"), rows(list, "TextView02"));
	}

	@Test
	public void customerFilterListsOnlyMatchingStatusGradeAndArea() throws Exception {
		logIn("ann", "pw");
		// 甲 and 乙 have status 2, 甲 and 丙 grade 1, and all three area 3.
		customer("甲", "13800000001", 2, 1, 3, "", "");
		customer("乙", "13800000002", 2, 2, 3, "", "");
		customer("丙", "13800000003", 1, 1, 3, "", "");
		Type2 more = start(Type2.class);
		click(more, R.id.Button04);
		Activity option = follow(more);
		assertTrue(option instanceof ClassOption);
		// The filter's position 0 is 不限, meaning that field is not filtered.
		assertEquals(Arrays.asList("不限", "潜在客户", "意向客户", "成交客户", "流失客户"), choices(option, R.id.ClassIdS));

		// Status 2 alone matches 乙 and 甲, listed newest first.
		choose(option, R.id.ClassIdS, 2);
		click(option, R.id.Button01);
		assertEquals(Arrays.asList("客户名称", "乙", "甲"), rows(follow(option), "TextView02"));

		// The status choice stays selected, so adding grade 1 and area 3 narrows the match to 甲.
		choose(option, R.id.GradeIdS, 1);
		choose(option, R.id.AreaIdS, 3);
		click(option, R.id.Button01);
		assertEquals(Arrays.asList("客户名称", "甲"), rows(follow(option), "TextView02"));

		// Status back to 不限 but area 1, which no customer has: only the header is listed, with a
		// hint.
		choose(option, R.id.ClassIdS, 0);
		choose(option, R.id.AreaIdS, 1);
		click(option, R.id.Button01);
		assertEquals(Arrays.asList("客户名称"), rows(follow(option), "TextView02"));
		assertEquals("暂无相关客户!\n请在更多功能中添加客户。。。", hint());
	}

	@Test
	public void customerSearchListsTheCustomersWhoseFieldsMatch() {
		logIn("ann", "pw");
		// "北京" matches 张三 by address and 李四 by description; "1390" matches only 王五's phone.
		customer("张三", "13800000001", 0, 0, 0, "北京市", "");
		customer("李四", "13800000002", 0, 0, 0, "上海", "北京老客户");
		customer("王五", "13900000003", 0, 0, 0, "广州", "");
		Type2 more = start(Type2.class);
		click(more, R.id.Button06);
		Activity search = follow(more);
		assertTrue(search instanceof Search);
		// Searching with an empty key only shows a toast.
		click(search, R.id.Button01);
		assertEquals("请输入搜索关键词！", toast());

		setText(search, R.id.EditText01, "北京");
		click(search, R.id.Button01);
		Activity found = follow(search);
		assertTrue(found instanceof NewCustomer);
		assertEquals(Arrays.asList("客户名称", "李四", "张三"), rows(found, "TextView02"));

		setText(search, R.id.EditText01, "1390");
		click(search, R.id.Button01);
		assertEquals(Arrays.asList("客户名称", "王五"), rows(follow(search), "TextView02"));
	}
}
