/*
 * Runs the app's first path end to end under Robolectric. The package manager's launch intent
 * opens the login screen, and the intent that login starts opens the OTP screen. The intent that
 * screen starts then opens the home screen. Each screen is drawn to a PNG after its fields are
 * filled and before its button is pressed.
 */
package com.pelnolia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start of the app (README): the stand-in server, the manifest's launcher screen, a login as
 * the data file's admin, and a screenshot of each screen in target/screenshots/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Asks the package manager for the manifest's launcher intent, so the test begins where a
        // user would.
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity login = launch(LoginActivity.class, launcher);
        ((EditText) login.findViewById(R.id.edtUserName)).setText("admin");
        screenshot(login, "1-login");
        click(login, R.id.btnLogin);

        Intent verifyIntent = awaitStarted(login);
        // The verify screen's intent carries a JSON extra. Its Flag string is read here, and below
        // its first four and last two characters are cut off to give the code typed in.
        String flag = com.pelnolia.utils.AppUtils.parseJson(verifyIntent.getStringExtra("PelnoLia.intent.extra.JSON")).get("Flag").getAsString();
        Activity verify = launch(com.pelnolia.ui.VerifyOtpActivity.class, verifyIntent);
        ((EditText) verify.findViewById(R.id.et_otp)).setText(flag.substring(4, flag.length() - 2));
        screenshot(verify, "2-otp");
        click(verify, R.id.verify_otp_btn);

        Intent homeIntent = awaitStarted(verify);
        // The home screen's class is taken from the started intent's component by reflection, so
        // whichever activity the verify step opens is the one launched.
        Activity home = launch((Class<Activity>) Class.forName(homeIntent.getComponent().getClassName()), homeIntent);
        screenshot(home, "3-home");
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        // Pending main-looper work runs first so the decor view has been laid out. The bitmap is
        // then sized from that view, at two pixels per dp under xhdpi.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
