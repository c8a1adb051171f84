/*
 * Drives MainActivity under Robolectric against the stub server, and checks sign-in, sign-out,
 * package status, registration and password change. Each test takes a fresh Store from
 * AppHarness.server() and reaches the login screen through the left menu. It types into the fields
 * of the fragment now shown and waits with waitFor on isShown, hasStatus or hasToast while the
 * main looper runs. Assertions cover the screen (status text, exit icon, shown fragment, toasts),
 * the Store (token, packages, md5 password) and the profile that Utilities reads back.
 * Registration and the forgotten-password flow share toStep3, which can recreate the activity at
 * every step.
 */
package com.velriza.app.android;

import static com.velriza.app.android.AppHarness.hasToast;
import static com.velriza.app.android.AppHarness.menu;
import static com.velriza.app.android.AppHarness.shown;
import static com.velriza.app.android.AppHarness.submitLogin;
import static com.velriza.app.android.AppHarness.text;
import static com.velriza.app.android.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import com.velriza.app.android.fragments.home.MainHomeFragment;
import com.velriza.app.android.fragments.login.LoginFragment;
import com.velriza.app.android.fragments.login.RegisterFragment1;
import com.velriza.app.android.fragments.login.RegisterFragment2;
import com.velriza.app.android.fragments.login.RegisterFragment3;
import com.velriza.app.android.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.Store;

/** J13 login, logout and package status; J14 registration and forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loginShowsNumberResumeRefreshesPackagesAndExitLogsOut() throws Exception {
        Store store = AppHarness.server();
        MainActivity main = AppHarness.main();
        login(main, "0912345678", "123456");
        // The login answer arrives through the looper, so the home fragment is awaited rather than
        // asserted at once.
        waitFor(isShown(main, MainHomeFragment.class));
        // The status shows the number with its leading 0 replaced by 84: the typed 0912345678
        // appears as 84912345678.
        assertEquals("84912345678", status(main));
        Utilities.loadUserProfile(main);
        // Compares the reloaded profile's access token with the token the Store holds for the same
        // user.
        assertEquals(store.user("0912345678").token, Utilities.getUserProfile().getAccessToken());

        // The package is granted on the server only after login, so the status can only gain " -
        // VIP" through the refresh that resume asks for.
        AppHarness.givePackage(store, "0912345678", "7");
        resume(main);
        waitFor(hasStatus(main, "84912345678 - VIP"));

        resume(main); // the refresh asked here answers after the exit
        // The exit is clicked while the refresh from the resume above is still unanswered.
        main.findViewById(R.id.iv_exit).performClick();
        AppHarness.idle();
        // Sleeps in 20 ms steps while the main looper has nothing queued, for 2000 ms at most, so
        // the late refresh answer can post back before the next idle runs it.
        long end = System.currentTimeMillis() + 2000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(20);
        AppHarness.idle();
        // The late answer must not bring the number back: the status stays empty after the exit.
        assertEquals("", status(main));
        // The exit icon is expected INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_exit).getVisibility());
        Utilities.loadUserProfile(main);
        assertNull(Utilities.getUserProfile());
    }

    @Test
    public void wrongPasswordOrUnknownNumberShowsServerMessage() throws Exception {
        AppHarness.server();
        MainActivity main = AppHarness.main();
        login(main, "0912345678", "654321");
        waitFor(hasToast("Số điện thoại hoặc mật khẩu không đúng."));
        // Both messages have the same text, so the latest toast is cleared first; otherwise the
        // second wait would pass on the first toast.
        ShadowToast.reset();
        // The login screen is still shown after the refusal, so the fields are filled again
        // without reopening it through the menu.
        submitLogin(main, "0900000000", "123456");
        waitFor(hasToast("Số điện thoại hoặc mật khẩu không đúng."));
        assertTrue(shown(main) instanceof LoginFragment);
        assertEquals("", status(main));
        Utilities.loadUserProfile(main);
        assertNull(Utilities.getUserProfile());
    }

    @Test
    public void errorTwoOnResumeClearsPackagesAndVip() throws Exception {
        Store store = AppHarness.server();
        // The package exists before the app starts, so the VIP status must appear straight after
        // login.
        AppHarness.givePackage(store, "0912345678", "30");
        MainActivity main = AppHarness.main();
        login(main, "0912345678", "123456");
        waitFor(hasStatus(main, "84912345678 - VIP"));

        // Empties the user's packages on the server; after resume the status loses " - VIP"
        // (hasStatus compares exactly) and the saved profile's items list is empty.
        store.user("0912345678").packs.clear();
        resume(main);
        waitFor(hasStatus(main, "84912345678"));
        Utilities.loadUserProfile(main);
        assertTrue(Utilities.getUserProfile().getItems().isEmpty());
    }

    @Test
    public void registerWithOtpThenLogin() throws Exception {
        Store store = AppHarness.server();
        MainActivity main = AppHarness.main();
        openLogin(main);
        toStep3(main, store, R.id.tv_register, "0987654321", false);
        password(main, "abc123", "abc123");
        waitFor(hasToast(main.getString(R.string.success_register)));
        waitFor(isShown(main, LoginFragment.class));
        // The Store keeps the md5 of the password, and keys the new account by the 84 form of the
        // number typed as 0987654321.
        assertEquals(Utilities.md5("abc123"), store.user("84987654321").password);

        // Logs in with the number in the same 84 form.
        submitLogin(main, "84987654321", "abc123");
        waitFor(hasStatus(main, "84987654321"));
    }

    @Test
    public void forgottenPasswordIsChangedThenLogsIn() throws Exception {
        Store store = AppHarness.server();
        MainActivity main = AppHarness.main();
        openLogin(main);
        // The returned activity is the latest recreated one; the old instance's views are no
        // longer the shown ones.
        main = toStep3(main, store, R.id.tv_forget_password, "0912345678", true); // the app restored at each step
        // In this flow step 3 carries the change-password title.
        assertEquals(main.getString(R.string.change_password_form_title), text(shown(main).getView(), R.id.tv_title));
        password(main, "654321", "654321");
        waitFor(hasToast(main.getString(R.string.success_change_password)));
        waitFor(isShown(main, LoginFragment.class));

        // The 0 form of the number still logs in, now with the new password.
        submitLogin(main, "0912345678", "654321");
        waitFor(hasStatus(main, "84912345678"));
    }

    @Test
    public void wrongCodeMismatchedPasswordsTakenNumberAndUsedCodeAreRefused() throws Exception {
        Store store = AppHarness.server();
        MainActivity main = AppHarness.main();
        openLogin(main);
        click(main, R.id.tv_register);
        waitFor(isShown(main, RegisterFragment1.class));
        type(main, R.id.et_phone_number, "0912345678");
        click(main, R.id.tv_submit);
        waitFor(isShown(main, RegisterFragment2.class));
        String code = store.lastOtp("0912345678");
        // Types a code sure to differ from the real one: 000000, or 111111 when the real code is
        // 000000.
        type(main, R.id.et_confirm_code, code.equals("000000") ? "111111" : "000000");
        click(main, R.id.tv_submit);
        waitFor(hasToast("Mã xác thực không đúng hoặc đã hết hạn."));
        assertTrue(shown(main) instanceof RegisterFragment2);

        type(main, R.id.et_confirm_code, code);
        click(main, R.id.tv_submit);
        waitFor(isShown(main, RegisterFragment3.class));
        password(main, "abc123", "abc124");
        // Checked without waiting: the mismatch toast is already the latest toast when the click
        // returns.
        assertEquals(main.getString(R.string.confirm_password_incorrect), ShadowToast.getTextOfLatestToast());

        password(main, "abc123", "abc123");
        // The number already has an account, so registration is refused and the stored hash stays
        // md5("123456").
        waitFor(hasToast("Số điện thoại đã được đăng ký."));
        assertEquals(Utilities.md5("123456"), store.user("0912345678").password);

        // the code was used up: checking it again, or changing the password with it, is refused
        click(main, R.id.iv_back);
        // Back leads to step 2 again.
        waitFor(isShown(main, RegisterFragment2.class));
        // Clears the latest toast, because the expected message is the same text as the earlier
        // refusal.
        ShadowToast.reset();
        click(main, R.id.tv_submit);
        waitFor(hasToast("Mã xác thực không đúng hoặc đã hết hạn."));
        // Puts a new step-3 fragment for the number straight in the content frame, so a password
        // change is tried with the code already used.
        main.replaceFragment(RegisterFragment3.newInstance("0912345678", true), "reuse", null, false);
        waitFor(isShown(main, RegisterFragment3.class));
        password(main, "abc123", "abc123");
        waitFor(hasToast("Số điện thoại chưa được xác thực."));
        assertEquals(Utilities.md5("123456"), store.user("0912345678").password);
    }

    // ---- helpers

    private static void openLogin(MainActivity main) throws Exception {
        // Position 0 of the menu list opens the login screen.
        menu(main, 0);
        waitFor(isShown(main, LoginFragment.class));
    }

    private static void login(MainActivity main, String phone, String password) throws Exception {
        openLogin(main);
        submitLogin(main, phone, password);
    }

    /** From the login screen's register or forgot-password button to step 3, with the code the SMS stand-in sent. */
    private static MainActivity toStep3(MainActivity main, Store store, int button, String phone, boolean restore) throws Exception {
        click(main, button);
        // step may return a new MainActivity, so every later call uses the returned instance.
        main = step(main, RegisterFragment1.class, restore);
        type(main, R.id.et_phone_number, phone);
        click(main, R.id.tv_submit);
        main = step(main, RegisterFragment2.class, restore);
        // Types the code that the Store last recorded for this number.
        type(main, R.id.et_confirm_code, store.lastOtp(phone));
        click(main, R.id.tv_submit);
        return step(main, RegisterFragment3.class, restore);
    }

    /** Waits for the step; with restore, the system then recreates MainActivity on it. */
    private static MainActivity step(MainActivity main, Class<?> type, boolean restore) throws Exception {
        // Waits on the current instance first, so the step is resumed before any recreation.
        waitFor(isShown(main, type));
        if (!restore) return main;
        // After recreate, the fragment has to be restored and resumed on the new activity before
        // it is used, hence the second wait.
        main = AppHarness.recreate();
        waitFor(isShown(main, type));
        return main;
    }

    private static void password(MainActivity main, String password, String confirm) {
        type(main, R.id.et_password, password);
        type(main, R.id.et_confirm_password, confirm);
        click(main, R.id.tv_submit);
    }

    /** The user leaves the app and comes back to it. */
    private static void resume(MainActivity main) {
        // Pause and resume come through the instrumentation alone; the activity is never stopped.
        Instrumentation in = ShadowInstrumentation.getInstrumentation();
        in.callActivityOnPause(main);
        in.callActivityOnResume(main);
    }

    /**
     * Looks the field up in the shown fragment's view, so the same id resolves to the current
     * screen's field on each step.
     */
    private static void type(MainActivity main, int id, String text) {
        ((EditText) shown(main).getView().findViewById(id)).setText(text);
    }

    private static void click(MainActivity main, int id) {
        // Clicks run their handlers at once; anything they post waits for the next idle or
        // waitFor.
        shown(main).getView().findViewById(id).performClick();
    }

    private static String status(MainActivity main) {
        // Read from the activity's decor view, outside the fragment, so it works on every screen.
        return text(main, R.id.tv_status);
    }

    /**
     * Exact match: "84912345678" does not satisfy a wait for "84912345678 - VIP", nor the other
     * way round.
     */
    private static Callable<Boolean> hasStatus(final MainActivity main, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(status(main));
            }
        };
    }

    private static Callable<Boolean> isShown(final MainActivity main, final Class<?> type) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The fragment must also be resumed, so one that is added but not yet resumed does
                // not end the wait.
                return type.isInstance(shown(main)) && shown(main).isResumed();
            }
        };
    }
}
