/*
 * Drives the login flow under Robolectric and checks where each kind of user ends up. login()
 * yields the intent that opens the OTP screen, and enterCode types a code there. The tests then
 * read which home screen was started and what PrefsHelper holds afterwards. Admin, teacher, driver
 * and parent each have a test, along with refusals, a teacher code checked by the server, and the
 * link back to the login screen.
 */
package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnolia.ui.DashboardActivityUna;
import com.pelnolia.ui.DriverDashboardActivity;
import com.pelnolia.ui.TeacherWardActivity;
import com.pelnolia.ui.VerifyOtpActivity;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DeviceUtils;
import com.pelnolia.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class LoginTest extends AppTest {

    /**
     * Types the code into the OTP field, taps verify, and returns the latest toast, or null if
     * that tap raised none.
     */
    private static String enterCode(Activity screen, String code) {
        // The reset comes first so that a toast left over from an earlier attempt is not read as
        // this attempt's answer.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_otp)).setText(code);
        click(screen, R.id.verify_otp_btn);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void adminLogsInWithTheCodeAndReachesHome() throws Exception {
        List<JsonObject> sent = sentTo("login");
        Intent verify = login("admin");
        VerifyOtpActivity screen = launch(VerifyOtpActivity.class, verify);

        // Both refusals are read at once. An empty code gets one message, and a non-empty code
        // that differs from the sent one (here the real code with an "x" in front) gets another.
        assertEquals("Invalid OTP", enterCode(screen, ""));
        assertEquals("Please input valid OTP.", enterCode(screen, "x" + codeOf(verify)));
        enterCode(screen, codeOf(verify));

        // The correct code raises no toast, so success shows only as the started home intent.
        Intent home = awaitStarted(screen);
        assertEquals(DashboardActivityUna.class.getName(), home.getComponent().getClassName());
        assertEquals("admin", home.getStringExtra("PelnoLia.intent.extra.USER_TYPE"));
        assertTrue(PrefsHelper.isLoggedIn(context()));
        assertEquals("101", PrefsHelper.getUserId(context()));
        // Admin is user type 1. The driver test below expects 4 and the parent test expects 2.
        assertEquals(1, PrefsHelper.getUserType(context()));
        assertEquals("Asha Verma", PrefsHelper.getUserName(context()));
        assertEquals("gvs_2026", PrefsHelper.getDbCon(context()));

        // the app's process started anew sends the same installation id
        Field instance = DeviceUtils.class.getDeclaredField("instance");
        // Clearing the DeviceUtils singleton stands in for a new process. The second login must
        // still send the first login's DeviceId, so the id has to live somewhere other than that
        // field.
        instance.setAccessible(true);
        instance.set(null, null);
        login("admin");
        // sent holds the bodies posted to login in the order sent: index 0 is the first login and
        // index 1 is the one after the reset.
        assertEquals(sent.get(0).get("DeviceId"), sent.get(1).get("DeviceId"));
    }

    @Test
    public void teacherReachesHomeAsTeacher() {
        assertEquals("teacher", loggedInAs("meena").getStringExtra("PelnoLia.intent.extra.USER_TYPE"));
    }

    @Test
    public void driverReachesTheDriversHome() {
        assertEquals(DriverDashboardActivity.class.getName(), loggedInAs("driver").getComponent().getClassName());
        assertEquals(4, PrefsHelper.getUserType(context()));
        assertEquals("301", PrefsHelper.getUserId(context()));
    }

    @Test
    public void parentReachesTheParentsHomeWithTheWard() {
        assertEquals(TeacherWardActivity.class.getName(), loggedInAs("sunita").getComponent().getClassName());
        assertEquals(2, PrefsHelper.getUserType(context()));
        // The parent's wards are stored as a JSON array string. Row 0 is the ward "Ravi Kumar".
        assertEquals("Ravi Kumar", AppUtils.parseArray(PrefsHelper.getStudentsJson(context())).get(0).getAsJsonObject().get("Name").getAsString());
    }

    @Test
    public void loginRefusals() {
        Intent verify = login("ravi");
        VerifyOtpActivity screen = launch(VerifyOtpActivity.class, verify);
        // "ravi" gets a code, but entering it correctly is still refused, and no screen is
        // started.
        assertEquals("You are not authenticate to login in app.", enterCode(screen, codeOf(verify)));
        assertNull(shadowOf(screen).getNextStartedActivity());

        LoginActivity login = launch(LoginActivity.class, new Intent(context(), LoginActivity.class));
        click(login, R.id.btnLogin);
        // The empty-name message is read straight after the tap. The unknown-name message below is
        // awaited instead.
        assertEquals("Please enter your user name", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("nobody");
        click(login, R.id.btnLogin);
        assertEquals("No user with that name is registered with the school.", awaitToast());
    }

    @Test
    public void teacherCodeIsVerifiedByTheServer() {
        String code = codeOf(login("meena"));
        // This intent carries only the verify flag and teacher id 102, not the code. Whether a
        // code matches the one sent for "meena" therefore rests on the server's answer.
        Intent intent = new Intent(context(), VerifyOtpActivity.class)
                .putExtra(AppUtils.EXTRA_TEACHER_VERIFY, true)
                .putExtra("PelnoLia.intent.extra.USer_TEACHER_ID", 102);
        VerifyOtpActivity screen = launch(VerifyOtpActivity.class, intent);

        assertEquals("Please input OTP", enterCode(screen, ""));
        // Picks a code that surely differs from the real one: 1111 when the sent code is 0000,
        // otherwise 0000.
        enterCode(screen, code.equals("0000") ? "1111" : "0000");
        assertEquals("The code is not the one that was sent.", awaitToast());
        enterCode(screen, code);
        Intent home = awaitStarted(screen);
        assertEquals(DashboardActivityUna.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void backToLogin() {
        VerifyOtpActivity screen = launch(VerifyOtpActivity.class, login("admin"));
        click(screen, R.id.txtLogin);
        assertEquals(LoginActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        // Leaving for login also finishes the OTP screen, so back cannot return to it.
        assertTrue(screen.isFinishing());
    }
}
