/*
 * Checks supplier categories (tb_SupplierClass) and suppliers (tb_Supplier). Both are listed per
 * user, added and edited with field checks, and deleted after a confirm dialog. A supplier can
 * also be called, have its website opened and be found by search. Each test runs SetTable, logs in
 * ann and seeds rows through the category and supplier helpers. It then drives the screens and
 * compares list rows, hints, toasts and stored columns. Deleting a category only sets its IfHide
 * to 1, while deleting a supplier removes the row.
 */
package com.example.CangKuGuanLiXiTong12345;

import static com.example.CangKuGuanLiXiTong12345.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

@RunWith(RobolectricTestRunner.class)
public class SupplierTest {

	/** SetTable makes the supplier tables. */
	@Before
	public void patchTables() {
		PublicClass.SetTable(RuntimeEnvironment.getApplication());
	}

	private static String category(String name, int sequence, String userId) {
		// Name is quoted while sequence and user id go in as bare numbers; the returned id is used
		// as the category's ClassID.
		return insert("tb_SupplierClass", "Name,Sequence,UserID", "'" + name + "'," + sequence + "," + userId);
	}

	private static String supplier(String company, String name, String phone, String classId, String userId) {
		return insert("tb_Supplier", "Company,Name,Telephone,Website,Sequence,ClassID,UserID",
				"'" + company + "','" + name + "','" + phone + "','www.example.com',0," + classId + "," + userId);
	}

	/** Answers the latest delete dialog (checking its title); reports whether the answer ended the app. */
	private static boolean answer(int which) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the title makes sure the dialog being answered is the delete dialog and not
		// some other dialog left open.
		assertEquals("是否删除这条记录？", shadowOf(d).getTitle().toString());
		return answerExits(d, which);
	}

	@Test
	public void supplierCategoriesAreListedPerUserAndAdded() {
		String uid = logIn("ann", "pw");
		Type2 more = start(Type2.class);
		click(more, R.id.Button01);
		Activity list = follow(more);
		assertTrue(list instanceof SupplierClassList);
		assertEquals("请点击添加分类、只有完成了这一步才能添加供应商。。。", hint());

		click(list, R.id.button1);
		Activity add = follow(list);
		assertTrue(add instanceof SupplierClassAdd);
		click(add, R.id.CountButton);
		assertEquals("请输入分类名称！", toast());
		setText(add, R.id.NameET, "五金");
		setText(add, R.id.SequenceET, "3");
		// Saving finishes the add screen and returns to the list. The row is stored with Sequence
		// 3, IfHide 0 and ann's id.
		assertFalse(clickExits(add.findViewById(R.id.CountButton))); // saved: back to the reloaded list, the app keeps running
		assertTrue(add.isFinishing());
		assertEquals("3", query("Sequence", "tb_SupplierClass", "where Name='五金' and IfHide=0 and UserID=" + uid));
		// Row 0 of these lists is the header "分类名称", so a single category makes two rows.
		assertEquals(Arrays.asList("分类名称", "五金"), rows(follow(add), "TextView02"));

		category("电器", 9, uid);
		category("别人的", 5, "99");
		// 电器 with Sequence 9 comes before 五金 with 3, so a higher Sequence sorts first; user 99's
		// category is absent.
		assertEquals(Arrays.asList("分类名称", "电器", "五金"), rows(start(SupplierClassList.class), "TextView02"));
	}

	@Test
	public void supplierCategoryIsEditedAndDeletedAfterAsking() {
		String uid = logIn("ann", "pw");
		String cid = category("旧名", 0, uid);
		Activity suppliers = start(SupplierList.class, "ClassID", cid);
		click(suppliers, R.id.button2);
		Activity edit = follow(suppliers);
		assertTrue(edit instanceof SupplierClassEdit);
		assertEquals("旧名", text(edit, R.id.NameET));
		// A Sequence of 0 is shown as an empty field.
		assertEquals("", text(edit, R.id.SequenceET));

		setText(edit, R.id.NameET, "");
		click(edit, R.id.CountButton);
		assertEquals("请输入分类名称！", toast());
		setText(edit, R.id.NameET, "新名");
		setText(edit, R.id.SequenceET, "4");
		click(edit, R.id.CountButton);
		assertEquals("新名", query("Name", "tb_SupplierClass", "where Sequence=4 and id=" + cid));
		assertEquals(Arrays.asList("分类名称", "新名"), rows(follow(edit), "TextView02"));

		click(edit, R.id.Button03);
		// The negative answer leaves IfHide at 0. The positive one sets it to 1 and closes the
		// screen, and the reloaded list keeps only its header.
		assertFalse(answer(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("0", query("IfHide", "tb_SupplierClass", "where id=" + cid));
		click(edit, R.id.Button03);
		assertFalse(answer(DialogInterface.BUTTON_POSITIVE));
		assertTrue(edit.isFinishing());
		assertEquals("1", query("IfHide", "tb_SupplierClass", "where id=" + cid));
		assertEquals(Arrays.asList("分类名称"), rows(follow(edit), "TextView02"));
	}

	@Test
	public void suppliersOfACategoryAreListedAndAddedWithChecks() {
		String uid = logIn("ann", "pw");
		String cid = category("五金", 0, uid);
		Activity categories = start(SupplierClassList.class);
		tap(categories, 1);
		Activity list = follow(categories);
		assertTrue(list instanceof SupplierList);
		assertEquals("暂无相关供应商!\n请在供应商分类中添加供应商。。。", hint());

		click(list, R.id.button1);
		Activity add = follow(list);
		assertTrue(add instanceof SupplierAdd);
		click(add, R.id.CountButton);
		assertEquals("请输入公司名称！", toast());
		setText(add, R.id.CompanyET, "大华公司");
		click(add, R.id.CountButton);
		assertEquals("请输入联系人！", toast());
		setText(add, R.id.NameET, "王五");
		// A nine-digit phone is rejected, while ten and eleven digits are accepted here and in the
		// edit test.
		setText(add, R.id.TelephoneET, "123456789");
		click(add, R.id.CountButton);
		assertEquals("请输入联系电话！", toast());
		setText(add, R.id.TelephoneET, "0101234567");
		setText(add, R.id.AddressET, "北京");
		setText(add, R.id.WebsiteET, "https://Shop.example/A?q=X");
		click(add, R.id.Button04);
		// A website that already has a scheme is passed to the browser exactly as typed, case
		// included.
		assertEquals("https://Shop.example/A?q=X", shadowOf(add).getNextStartedActivity().getStringExtra("Url"));
		assertFalse(clickExits(add.findViewById(R.id.CountButton)));
		assertTrue(add.isFinishing());
		assertEquals(Arrays.asList("供应商名称", "大华公司 - 王五"), rows(follow(add), "TextView02"));
		assertEquals("大华公司", query("Company", "tb_Supplier",
				"where Name='王五' and Telephone='0101234567' and Address='北京' and ClassID=" + cid + " and UserID=" + uid));

		// This supplier belongs to ClassID 77, so it does not appear in the list for cid.
		supplier("其他公司", "赵六", "0107654321", "77", uid);
		assertEquals(Arrays.asList("供应商名称", "大华公司 - 王五"), rows(start(SupplierList.class, "ClassID", cid), "TextView02"));
	}

	@Test
	public void supplierIsEditedCalledBrowsedAndDeletedAfterAsking() {
		String uid = logIn("ann", "pw");
		String cid = category("五金", 0, uid);
		String id = supplier("大华公司", "王五", "0101234567", cid, uid);
		Activity list = start(SupplierList.class, "ClassID", cid);
		tap(list, 1);
		// peek leaves the intent queued, so follow can still open the edit screen after its
		// ClassID extra is checked.
		Intent open = shadowOf(list).peekNextStartedActivity();
		assertEquals(cid, open.getStringExtra("ClassID"));
		Activity edit = follow(list);
		assertTrue(edit instanceof SupplierEdit);
		assertEquals("大华公司", text(edit, R.id.CompanyET));
		assertEquals("0101234567", text(edit, R.id.TelephoneET));

		click(edit, R.id.Button03);
		Intent call = shadowOf(edit).getNextStartedActivity();
		// The call button dials the phone field through ACTION_CALL with a tel: URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0101234567", call.getDataString());
		click(edit, R.id.Button04);
		Intent site = shadowOf(edit).getNextStartedActivity();
		assertEquals(UrlShow.class.getName(), site.getComponent().getClassName());
		assertEquals("http://www.example.com", site.getStringExtra("Url"));
		setText(edit, R.id.WebsiteET, "https://Shop.example/A?q=X");
		click(edit, R.id.Button04);
		assertEquals("https://Shop.example/A?q=X", shadowOf(edit).getNextStartedActivity().getStringExtra("Url"));

		setText(edit, R.id.TelephoneET, "010");
		click(edit, R.id.CountButton);
		assertEquals("请输入联系电话！", toast());
		setText(edit, R.id.TelephoneET, "01088889999");
		setText(edit, R.id.CompanyET, "大华集团");
		// Unlike the add screen, saving from the edit screen reports that the app ended.
		assertTrue(clickExits(edit.findViewById(R.id.CountButton)));
		assertEquals("大华集团", query("Company", "tb_Supplier", "where Telephone='01088889999' and ClassID=" + cid + " and id=" + id));
		assertEquals(Arrays.asList("供应商名称", "大华集团 - 王五"), rows(start(SupplierList.class, "ClassID", cid), "TextView02"));

		Activity again = start(SupplierEdit.class, "ClassID", cid, "id", id);
		click(again, R.id.Button01);
		assertFalse(answer(DialogInterface.BUTTON_NEGATIVE));
		assertNotNull(query("id", "tb_Supplier", "where id=" + id));
		click(again, R.id.Button01);
		// The negative answer keeps the row. The positive one deletes it outright and the answer
		// ends the app.
		assertTrue(answer(DialogInterface.BUTTON_POSITIVE));
		assertNull(query("id", "tb_Supplier", "where id=" + id));
	}

	@Test
	public void supplierSearchListsTheUsersMatchingSuppliers() {
		String uid = logIn("ann", "pw");
		supplier("大华五金", "王五", "0101234567", "1", uid);
		supplier("光明电器", "李四", "0201234567", "1", uid);
		// This supplier also contains "五金" but belongs to user 99, so the search must leave it
		// out.
		supplier("别家五金", "赵六", "0301234567", "1", "99");
		Type2 more = start(Type2.class);
		click(more, R.id.Button02);
		Activity search = follow(more);
		assertTrue(search instanceof Search);
		click(search, R.id.Button01);
		assertEquals("请输入搜索关键词！", toast());

		setText(search, R.id.EditText01, "五金");
		click(search, R.id.Button01);
		Activity found = follow(search);
		assertTrue(found instanceof SupplierList);
		assertEquals(Arrays.asList("供应商名称", "大华五金 - 王五"), rows(found, "TextView02"));
		// The list reached from search hides its add button; a key can match the company name, or
		// part of the phone as with "0201" below.
		assertEquals(View.GONE, found.findViewById(R.id.button1).getVisibility());

		setText(search, R.id.EditText01, "0201");
		click(search, R.id.Button01);
		assertEquals(Arrays.asList("供应商名称", "光明电器 - 李四"), rows(follow(search), "TextView02"));
	}
}
