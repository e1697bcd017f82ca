/*
 * Runs the shopper side's account screens end to end in Robolectric against ApiServer's Store:
 * registering and logging in, resetting the password, the pay password, the profile, real-name
 * upload, baby data, addresses, settings and feedback. Most tests create their user with user(),
 * drive views by id, and then check both the toast and the Store row. The helpers click, wait and
 * catch dialogs through Replies, which pumps the main looper while replies arrive. settle runs
 * after each test so that no reply outlives it.
 */
package com.hl.yingtongquan;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.hl.yingtongquan.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hl.stub.server.ApiServer;
import com.hl.stub.server.Store;
import com.hl.yingtongquan.Dialog.*;
import com.hl.yingtongquan.Pwd.*;
import com.hl.yingtongquan.UI.*;
import com.hl.yingtongquan.View.timeview.TimePickerView;
import com.hy.frame.util.MyShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Issue 7's jobs through the real screens, client and server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Tests read and write these rows directly, while the screens reach the same rows through
     * their requests.
     */
    private final Store store = ApiServer.start().store;

    @After
    public void settle() {
        Replies.settle();
    }

    /**
     * Inserts a user and logs the app in as that user. The count and the insert share one lock, so
     * two inserts can never take the same phone: with 5 users the phone is 13700001005.
     */
    private Map<String, Object> user() {
        Map<String, Object> u = new HashMap<>();
        synchronized (store) {
            u.put("form", "1");
            u.put("tel", "1370000" + (1000 + store.table("users").size()));
            u.put("user_name", "新用户");
            u.put("shiming", "0");
            u.put("token", Store.newToken());
            store.insert("users", u);
        }
        // Stores the token and phone in MyShare under the keys that log out later clears.
        MyShare share = new MyShare(RuntimeEnvironment.getApplication());
        share.putString("USER_TOKEN2", (String) u.get("token"));
        share.putString("USER_PHONE2", (String) u.get("tel"));
        return u;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the screen through its lifecycle to resumed and visible, so its views
        // exist and its first requests have already been sent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity a) {
        // Removes the intent it returns, so each started screen can be taken only once.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void put(Activity a, int id, Object text) {
        ((TextView) a.findViewById(id)).setText(String.valueOf(text));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String click(Activity a, int id) {
        // Clears toasts first so that the result belongs to this click. It then waits for a toast
        // or for the screen to finish, and returns null when the screen only finished.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Replies.await(() -> ShadowToast.getTextOfLatestToast() != null || a.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static <D extends Dialog> D dialog(Activity a, int id, Class<D> cls) {
        // Clicks the opener, then Replies.dialog waits until the newest dialog is a cls.
        a.findViewById(id).performClick();
        return Replies.dialog(cls);
    }

    /** The area picker's first choice, 北京市东城区. */
    private static void pickArea(Activity a, int id) {
        // Finds the button row as the first child of the first child of the dialog's content. It
        // then clicks the row's button at index 1, with the wheels left at their first position.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog(a, id, Dialog.class)
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        buttons.getChildAt(1).performClick();
    }

    private static void pickPicture(Activity a, int id) throws Exception {
        // Writes a 40x40 all-blue PNG and chooses the photo button in the picture dialog. It then
        // answers the started activity with RESULT_OK and the file's URI; the blue is checked
        // again after upload.
        File file = new File(a.getCacheDir(), "test.png");
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        dialog(a, id, PictrueDialog.class).findViewById(pictrue_btnPhoto).performClick();
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private String code(Object tel) {
        List<Map<String, Object>> codes = store.where("sms_codes", "tel", tel);
        // The last code sent to the phone wins; if no code was sent, get throws.
        return (String) codes.get(codes.size() - 1).get("code");
    }

    private static RecyclerView list(Activity a) {
        ViewGroup refresh = a.findViewById(recycle_refresh);
        return (RecyclerView) refresh.getChildAt(refresh.getChildCount() - 1);
    }

    private RegisterActivity register(String tel) {
        RegisterActivity a = start(RegisterActivity.class, null);
        put(a, edit_phone, tel);
        // Asserts the success toast; the code then sits in sms_codes, ready for fill.
        assertEquals("获取成功", click(a, regist_btnGetCode));
        return a;
    }

    private RegisterActivity fill(RegisterActivity a, String tel) {
        put(a, regist_editCode, code(tel));
        put(a, txt_shopname, "宝贝屋");
        put(a, edit_namaname, "王店长");
        put(a, edit_pwd, "abc123");
        // Accepts the trade dialog as it opens, then picks the first shop row; these become trade
        // 母婴用品 and shopid 2 in the stored row.
        dialog(a, edit_worktype, SelectDialog.class).findViewById(txt_ensure).performClick();
        RegisterDilaog shops = dialog(a, edit_goodname, RegisterDilaog.class);
        ((RecyclerView) shops.findViewById(refresh)).getChildAt(0).findViewById(lly_shopname).performClick();
        shops.findViewById(txt_ensure).performClick();
        pickArea(a, txt_area);
        put(a, edit_detail, "幸福路8号");
        return a;
    }

    @Test
    public void registerANewPhoneThenLogIn() {
        // The 1360000 prefix differs from user()'s 1370000, so this phone is not registered yet.
        String tel = "1360000" + (1000 + store.table("users").size());
        RegisterActivity a = register(tel);
        put(a, regist_editCode, "12345");
        assertEquals("验证码错误，请重新输入", click(a, settings_btnLogin));
        // A full form with the sent code finishes the screen without a toast, so click returns
        // null.
        assertNull(click(fill(a, tel), settings_btnLogin));
        Map<String, Object> u = store.find("users", "tel", tel);
        assertEquals("[母婴用品, 2, 北京市东城区, 幸福路8号, 王店长]", Arrays.asList(u.get("trade"), u.get("shopid"),
                u.get("address"), u.get("address_detail"), u.get("contact")).toString());
        LoginActivity login = start(LoginActivity.class, null);
        put(login, edit_account, tel);
        put(login, edit_pwd, "abc123");
        login.findViewById(settings_btnLogin).performClick();
        // peek leaves the intent in place for next to read.
        Replies.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // A fresh code for the same phone gives the already-registered toast.
        assertEquals("该手机号已注册", click(fill(register(tel), tel), settings_btnLogin));
    }

    @Test
    public void findPasswordWithTheCode() {
        Map<String, Object> u = user();
        FindPwdActivity a = start(FindPwdActivity.class, null);
        put(a, edit_account, u.get("tel"));
        // Its toast is not checked; only the code that lands in sms_codes matters.
        click(a, regist_btnGetCode);
        put(a, regist_editCode, code(u.get("tel")));
        put(a, edit_password, "newpass1");
        put(a, edit_Ensurepassword, "newpass2");
        // Mismatched passwords give their own toast; matching ones then succeed.
        assertEquals("两次输入的密码不一致，请重新输入", click(a, settings_btnLogin));
        put(a, edit_Ensurepassword, "newpass1");
        assertEquals("密码修改成功", click(a, settings_btnLogin));
        // Reads straight from u, so this relies on the Store updating the inserted map itself.
        assertEquals("newpass1", u.get("password"));
    }

    @Test
    public void setThenChangeThePayPassword() {
        Map<String, Object> u = user();
        ChangePwdActivity hub = start(ChangePwdActivity.class, null);
        hub.findViewById(set_pwd).performClick();
        // Each screen is built from the intent its opener started, so any extras the opener passes
        // arrive.
        SetpayPwdActivity set = start(SetpayPwdActivity.class, next(hub));
        click(set, regist_btnGetCode);
        put(set, regist_editCode, code(u.get("tel")));
        put(set, edit_password, "123456");
        put(set, edit_Ensurepassword, "123456");
        assertEquals("支付密码设置成功", click(set, settings_btnLogin));
        // Opens a profile screen only so that its request stores payword true in MyShare before
        // change_pwd is clicked.
        start(UserDataActivity.class, null);
        Replies.await(() -> new MyShare(hub).getBoolean("payword"));
        hub.findViewById(change_pwd).performClick();
        ChangePayActivity change = start(ChangePayActivity.class, next(hub));
        put(change, edit_Oldpassword, "000000");
        put(change, edit_Newpassword, "654321");
        put(change, edit_EnsureNewpassword, "654321");
        // A wrong old pay password is refused; the right one then changes it.
        assertEquals("原支付密码错误", click(change, btn_findpwd));
        put(change, edit_Oldpassword, "123456");
        assertEquals("修改成功", click(change, btn_findpwd));
        assertEquals("654321", u.get("pay_password"));
    }

    @Test
    public void profileShowsAndChangesTheUserData() throws Exception {
        Map<String, Object> u = user();
        UserDataActivity a = start(UserDataActivity.class, null);
        // Waits for the profile request to fill in the name; a shiming of 0 shows as 未实名 after the
        // phone.
        Replies.await(() -> text(a, txt_name).equals("新用户"));
        assertEquals(u.get("tel") + "未实名", text(a, txt_phone) + text(a, txt_ensure));
        a.findViewById(lly_name).performClick();
        ChangeNicknameActivity name = start(ChangeNicknameActivity.class, next(a));
        put(name, edit_content, "乐乐妈");
        // Calls the title bar's right action directly; the screen finishing marks the save as
        // done.
        name.onRightClick();
        Replies.await(name::isFinishing);
        for (int id : new int[]{user_data_kvChangeALI, user_data_kvChangeWX}) {
            a.findViewById(id).performClick();
            ChangeAccountActivity account = start(ChangeAccountActivity.class, next(a));
            // Each row's own view id serves as the account text, so the two saved values differ.
            put(account, edit_change, id);
            click(account, settings_btnEnusre);
        }
        assertEquals(Arrays.asList("乐乐妈", "" + user_data_kvChangeALI, "" + user_data_kvChangeWX),
                Arrays.asList(u.get("user_name"), u.get("alipay"), u.get("weixin")));
        pickPicture(a, lly_head);
        // Uploading the head picture finishes the profile screen, and the stored URL points under
        // the server's uploads path.
        Replies.await(a::isFinishing);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((String) u.get("head")).startsWith("http://127.0.0.1:18080/uploads/"));
        // A fresh profile screen loads the stored URL; a blue top-left pixel shows that the
        // uploaded picture itself came back.
        ImageView head = start(UserDataActivity.class, null).findViewById(img_head);
        Replies.await(() -> head.getDrawable() != null);
        Bitmap shown = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        head.draw(new Canvas(shown));
        assertEquals(Color.BLUE, shown.getPixel(0, 0));
    }

    @Test
    public void realNameNeedsBothImagesNameAndIdNumber() throws Exception {
        Map<String, Object> u = user();
        ConfirmActivity a = start(ConfirmActivity.class, null);
        // The screen asks for storage write permission as it opens.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Each click with one more field filled moves the toast on to the next missing item: back
        // image, front image, real name, then id number.
        assertEquals("请上传身份证反面", click(a, btn_ensure));
        pickPicture(a, img_fan);
        assertEquals("请上传身份证正面", click(a, btn_ensure));
        pickPicture(a, img_zheng);
        assertEquals("请输入真实姓名", click(a, btn_ensure));
        put(a, edit_realname, "王丽");
        assertEquals("请输入身份证账号", click(a, btn_ensure));
        put(a, edit_idcard, "110101199001011234");
        assertEquals("上传成功", click(a, btn_ensure));
        // Upload sets shiming to 2 and stores the name and id number; the three are joined so they
        // can be compared at once.
        assertEquals("2王丽110101199001011234", "" + u.get("shiming") + u.get("real_name") + u.get("idcard"));
    }

    @Test
    public void babyNameSexAndBirthDate() {
        Map<String, Object> u = user();
        BabySettingActivity a = start(BabySettingActivity.class, null);
        assertEquals("请输入宝宝名称", click(a, btn_ensure));
        put(a, edit_name, "乐乐");
        assertEquals("请选择宝宝出生日期", click(a, btn_ensure));
        // Clicking lly_woman before the date is what stores sex 1.
        a.findViewById(lly_woman).performClick();
        // Sets the wheels to 2020, 5 and 20, which are saved as day 2020-05-20.
        TimePickerView picker = dialog(a, txt_borndate, TimePickerView.class);
        ((NumberPicker) picker.findViewById(np_year)).setValue(2020);
        ((NumberPicker) picker.findViewById(np_month)).setValue(5);
        ((NumberPicker) picker.findViewById(np_day)).setValue(20);
        picker.findViewById(txt_ensure).performClick();
        assertEquals("上传成功", click(a, btn_ensure));
        assertEquals("{name=乐乐, sex=1, day=2020-05-20}", String.valueOf(u.get("baby")));
        UserDataActivity data = start(UserDataActivity.class, null);
        Replies.await(() -> text(data, txt_babyname).equals("乐乐"));
        // Checks only the unit, since the age in months depends on today's date.
        assertTrue(text(data, txt_babyage).endsWith("个月"));
    }

    @Test
    public void addEditDefaultAndDeleteAnAddress() {
        Map<String, Object> u = user();
        AddressManagerActivity m = start(AddressManagerActivity.class, null);
        // txt_no shows once the empty list has loaded.
        Replies.await(() -> m.findViewById(txt_no).isShown());
        m.findViewById(settings_btnAdd).performClick();
        // Kept so that the manager can later receive the add screen's result for this same intent.
        Intent added = next(m);
        AddressAddActivity add = start(AddressAddActivity.class, added);
        put(add, edit_enter, "张三");
        put(add, edit_tel, "13900000000");
        put(add, edit_detail, "长安街1号");
        assertEquals("请选择地址", click(add, settings_btnSave));
        pickArea(add, txt_area);
        assertEquals("添加成功", click(add, settings_btnSave));
        // Reports RESULT_OK to the manager as the add screen would; the manager then reloads to
        // one row.
        shadowOf(m).receiveResult(added, Activity.RESULT_OK, null);
        Replies.await(() -> list(m).getChildCount() == 1);
        assertEquals("北京市东城区长安街1号", text(m, user_addr_i_txtAddress));
        m.findViewById(nav_edit).performClick();
        AddressAddActivity edit = start(AddressAddActivity.class, next(m));
        put(edit, edit_enter, "李四");
        assertEquals("修改成功", click(edit, settings_btnSave));
        // Relies on the insert having put an id into u, which the address rows are keyed by.
        Map<String, Object> row = store.find("addresses", "user_id", u.get("id"));
        assertEquals("李四北京市东城区长安街1号", "" + row.get("consignee") + row.get("address") + row.get("address_name"));
        m.findViewById(user_addr_i_imgDef).performClick();
        // The default mark updates is_default on this same row map, so the wait watches that map.
        Replies.await(() -> "1".equals(row.get("is_default")));
        assertEquals("删除成功", click(m, nav_del));
        assertNull(store.find("addresses", "user_id", u.get("id")));
    }

    @Test
    public void confirmOrderChoosesAnAddress() {
        Map<String, Object> u = user(), row = null;
        // Adds two bare address rows for the user; row ends up as the second one.
        for (int i = 0; i < 2; i++) {
            row = new HashMap<>();
            row.put("user_id", u.get("id"));
            synchronized (store) {
                store.insert("addresses", row);
            }
        }
        // With C_FLAG 1 the manager opens for choosing: tapping the row at index 1 finishes it
        // with RESULT_OK and makes the second inserted row default.
        AddressManagerActivity m = start(AddressManagerActivity.class, new Intent().putExtra("C_FLAG", "1"));
        Replies.await(() -> list(m).getChildCount() == 2);
        list(m).getChildAt(1).findViewById(lly).performClick();
        Replies.await(m::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertEquals("1", row.get("is_default"));
    }

    @Test
    public void settingsAboutAgreementAndLogOut() {
        user();
        SettingActivity s = start(SettingActivity.class, null);
        assertEquals("清除成功", click(s, settings_kvClean));
        s.findViewById(settings_kvProblem).performClick();
        WebView web = start(XieYiActivity.class, next(s)).findViewById(web_wvView);
        assertEquals("file:///android_asset/xieyi.html", shadowOf(web).getLastLoadedUrl());
        s.findViewById(settings_kvAboutus).performClick();
        // Set before AboutUsActivity is created, because the version text is read when the screen
        // opens.
        shadowOf(s.getPackageManager()).getInternalMutablePackageInfo(s.getPackageName()).versionName = "2.1";
        AboutUsActivity about = start(AboutUsActivity.class, next(s));
        assertEquals("2.1", text(about, txt_versioncode));
        about.findViewById(user_data_kcontactus).performClick();
        assertEquals("tel:000 0000 0000", next(about).getData().toString());
        // Log out clears the stored token and starts LoginActivity with C_FLAG loginout.
        assertEquals("退出成功", click(s, settings_btnLoginOut));
        assertNull(new MyShare(s).getString("USER_TOKEN2"));
        Intent login = next(s);
        assertEquals(LoginActivity.class.getName() + "loginout", login.getComponent().getClassName() + login.getStringExtra("C_FLAG"));
    }

    @Test
    public void feedbackIsStored() {
        user();
        FeedBackActivity a = start(FeedBackActivity.class, null);
        // An empty opinion shows its toast at once, so the toast is read without waiting.
        a.onRightClick();
        assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());
        // The hash code keeps the content unique, so the lookup finds this test's row and not a
        // row from an earlier run.
        put(a, edit_enter, "希望多上新品" + a.hashCode());
        put(a, edit_contactway, "13900000000");
        a.onRightClick();
        Replies.await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(store.find("feedbacks", "content", "希望多上新品" + a.hashCode()));
    }

    @Test
    public void shopCertificationChecksEachEmptyField() {
        // requestData on an empty form must show every empty-field toast; showedToast checks that
        // each was shown, not the order.
        start(RenzhengActivity.class, null).requestData();
        for (String msg : new String[]{"请输入店铺名称", "请输入负责人姓名", "请输入手机号", "请输入详细地址", "请选择店铺地址", "请选择行业"}) {
            assertTrue(msg, ShadowToast.showedToast(msg));
        }
    }
}
