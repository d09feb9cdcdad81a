/*
 * Tests of the login screen against a started server. A good login stores the user, the token and
 * the warehouse list in PrefsManager, and prefills domain and user, but not the password, on the
 * next login screen. A missing domain or a wrong password shows a toast and leaves the screen
 * open, nothing stored and no activity started.
 */
package com.ixvoro.android.sfawin;

import android.widget.EditText;

import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logInStoresTheUserAndWarehousesAndOpensHome() throws Exception {
        // zhangwei's login yields userId "10001" and two warehouses; other tests depend on this
        // user having both.
        AppTestSupport.startServer();
        AppTestSupport.logIn("demo", "zhangwei", "123456");
        UserModel user = PrefsManager.getInstance().getUser();
        assertEquals("zhangwei", user.userCode);
        assertEquals("demo", user.regionCode);
        assertEquals("10001", user.userId);
        // The token must have three parts separated by dots; split takes a regex, so the dot is
        // escaped.
        assertEquals(3, user.token.split("\\.").length);
        assertEquals(2, PrefsManager.getInstance().getWarehouseList().size());
        // The stored login info keeps no password, which is why the next screen's password field
        // reads empty.
        assertNull(PrefsManager.getInstance().getLoginInfo().password);

        // the next login screen offers the domain and user again, but not the password
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo", ((EditText) again.findViewById(R.id.activity_login_domain)).getText().toString());
        assertEquals("zhangwei", ((EditText) again.findViewById(R.id.activity_login_user_name)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.activity_login_password)).getText().toString());
    }

    @Test
    public void emptyFieldOrWrongPasswordShowsItsMessageAndStays() throws Exception {
        AppTestSupport.startServer();
        // The domain field is left blank while the user and password are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_user_name)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.activity_login_password)).setText("123456");
        AppTestSupport.click(login.findViewById(R.id.activity_login_btn));
        // The empty-domain check answers without a server round trip, so its toast is asserted
        // without waiting.
        assertEquals("请输入域名", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.activity_login_domain)).setText("demo");
        ((EditText) login.findViewById(R.id.activity_login_password)).setText("654321");
        AppTestSupport.click(login.findViewById(R.id.activity_login_btn));
        // The wrong password is refused by the server, so the toast arrives later and is polled
        // for.
        AppTestSupport.waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(PrefsManager.getInstance().getUser());
        // No next started activity means home was never opened after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
