/*
 * Walks the StartActivity flows, namely the intro pager, login, register with a taste profile,
 * guest entry and password reset by texted code, plus the sign-up wall inside MainActivity. Each
 * test checks the shown fragments, toasts, AppPrefs and the backend's records. openStart stores
 * the StartActivity controller in start, and tapEntry, openLogin and enterAsGuest build on it;
 * AppHost.next(start, ...) then waits for the activity started from it. screen finds each step by
 * a tag equal to its class's canonical name and waits until it is resumed, which is the sync point
 * between steps. Replies that arrive after leaving a screen or while paused are covered too.
 */
package com.lanririo.app;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanririo.app.models.greendao.RecipeDao;
import com.lanririo.app.models.taste.TasteAnswer;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.Validator;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.taste.TasteAnswerAdapter;
import com.lanririo.app.views.activities.main.fragments.EditAccountFragment;
import com.lanririo.app.views.activities.main.fragments.SignUpWallFragment;
import com.lanririo.app.views.activities.main.fragments.TasteFragment;
import com.lanririo.app.views.activities.main.fragments.settings.SettingsFragment;
import com.lanririo.app.views.activities.start.StartActivity;
import com.lanririo.app.views.activities.start.fragments.ForgotPasswordFragment;
import com.lanririo.app.views.activities.start.fragments.LoginFragment;
import com.lanririo.app.views.activities.start.fragments.ResetPasswordFragment;
import com.lanririo.app.views.activities.start.fragments.SubmitCodeFragment;
import com.lanririo.app.views.activities.start.fragments.WelcomeFragment;
import com.lanririo.app.views.activities.start.fragments.register.RegisterEmailFragment;
import com.lanririo.app.views.activities.start.fragments.register.RegisterMobileFragment;
import com.lanririo.app.views.activities.start.fragments.register.RegisterNameFragment;
import com.lanririo.app.views.activities.start.fragments.register.RegisterPasswordFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the start screen's intro, login, register, guest entry, forgotten password and the sign-up wall. */
public class SignInTest extends AppTestBase {

    /**
     * Set only by openStart; tests that never open the start screen leave it null.
     */
    private ActivityController<StartActivity> start;

    @Test
    public void introPagesStepThroughToTheEntryButtonsAndTheIndicatorFollowsSwipes() throws Exception {
        // The pager's page count equals the intro string array, and paging starts at index 4 and
        // moves down toward 0.
        StartActivity activity = openStart();
        ViewPager pager = activity.findViewById(R.id.start_items);
        String[] texts = activity.getResources().getStringArray(R.array.splash_strings_first_open);
        assertEquals(texts.length, pager.getAdapter().getCount());
        assertEquals(4, pager.getCurrentItem());
        // Every page shows its text and its picture (Picasso loads it from the drawables).
        assertTrue(AppHost.await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((ImageView) pager.getChildAt(i).findViewById(R.id.picture)).getDrawable() == null) return false;
            }
            return pager.getChildCount() == texts.length;
        }, 10000));
        for (int i = 0; i < texts.length; i++) {
            // The page text is also the assertion message, so a failure names the missing page.
            assertNotNull(texts[i], page(pager, texts[i]));
        }

        activity.findViewById(R.id.next_button).performClick();
        // The pager scrolls smoothly, so frames are drawn before its index and the indicator are
        // read.
        frames(activity);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, indicatorPage(activity));
        for (int i = 0; i < 3; i++) {
            // The continue text moves down a page just as next does; three taps go from 3 to 0.
            activity.findViewById(R.id.continue_text).performClick();
            frames(activity);
        }
        assertEquals(0, pager.getCurrentItem());
        // On the last page both step controls are hidden, not removed from the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.next_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.continue_text).getVisibility());
        // Only the last page (index 0) offers the entry buttons.
        assertEquals(View.VISIBLE, page(pager, texts[0]).findViewById(R.id.login_button).getVisibility());
        assertEquals(View.GONE, page(pager, texts[1]).findViewById(R.id.login_button).getVisibility());

        // A swipe back to the previous page moves the indicator and brings the controls back.
        pager.beginFakeDrag();
        // A negative drag of 60% of the width passes the halfway point, so on release the pager
        // settles on the neighbouring index 1.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        frames(activity);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, indicatorPage(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_button).getVisibility());
    }

    @Test
    public void loginWithMobileAndPasswordSyncsAndOpensMain() throws Exception {
        View login = openLogin();
        type(login, R.id.mobile, MOBILE);
        click(login, R.id.login_button);
        // The missing password is reported at once, without waiting for a reply.
        assertEquals("لطفا رمز عبور خود را وارد کنید", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "wrong");
        click(login, R.id.login_button);
        // The wrong password is rejected by the backend, so the toast is awaited and no token is
        // stored.
        assertTrue(AppHost.await(() -> app.getString(R.string.wrong_password).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(AppPrefs.getToken(app));

        type(login, R.id.password, PASSWORD);
        click(login, R.id.login_button);
        // The progress dialog is captured before the next activity starts, so it can be checked
        // after the switch.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits up to 20 seconds for the activity started from the start screen.
        ActivityController<?> main = AppHost.next(start, 20000);
        assertTrue(main.get() instanceof MainActivity);
        // The login's progress dialog was closed when the main screen opened.
        assertFalse(progress.isShowing());
        // A successful login stores the token, the user with the typed mobile, and the app
        // settings.
        assertNotNull(AppPrefs.getToken(app));
        assertEquals(MOBILE, AppPrefs.getUser(app).getMobile());
        assertNotNull(AppPrefs.getAppSettings(app));
    }

    @Test
    public void registerTakesNameMobileEmailPasswordThenTasteAndOpensMain() throws Exception {
        tapEntry(R.id.register_button);
        StartActivity activity = start.get();
        View name = screen(activity, RegisterNameFragment.class);
        type(name, R.id.first_name, "Sara");
        click(name, R.id.action_button);
        // Without a last name the step stays on screen and says so in a toast.
        assertEquals("لطفا نام خانوادگی خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        type(name, R.id.last_name, "Karimi");
        click(name, R.id.action_button);

        View mobile = screen(activity, RegisterMobileFragment.class);
        // The mobile step's button is disabled until a mobile is typed.
        assertFalse(mobile.findViewById(R.id.action_button).isEnabled());
        type(mobile, R.id.mobile, MOBILE);
        click(mobile, R.id.action_button);
        // The backend refuses an already registered mobile, so the email step is never added.
        assertTrue(AppHost.await(() -> "شماره همراه مورد نظر قبلا در سیستم ثبت شده است".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RegisterEmailFragment.class.getCanonicalName()));
        type(mobile, R.id.mobile, "09127654321");
        click(mobile, R.id.action_button);

        View email = screen(activity, RegisterEmailFragment.class);
        type(email, R.id.email, "sara@");
        click(email, R.id.action_button);
        // A malformed email is rejected with a toast.
        assertEquals("لطفا ایمیل خود را به صورت صحیح وارد کنید", ShadowToast.getTextOfLatestToast());
        // An empty email passes, as the email is optional, and the user is later stored without
        // one.
        type(email, R.id.email, "");
        click(email, R.id.action_button);

        View password = screen(activity, RegisterPasswordFragment.class);
        type(password, R.id.password, "abc12");
        // Five characters keep the password button disabled; six enable it.
        assertFalse(password.findViewById(R.id.action_button).isEnabled());
        type(password, R.id.password, "abc123");
        click(password, R.id.action_button);

        View taste = screen(activity, TasteFragment.class);
        // Once the password step is done the account exists on the backend and a token is stored,
        // before the taste profile is sent.
        assertTrue(backend.checkPassword("09127654321", "abc123"));
        assertNotNull(AppPrefs.getToken(app));
        RecyclerView questions = taste.findViewById(R.id.taste_questions_list);
        // The questions and their nested answer lists load from the backend, so both must have
        // children before an answer is tapped.
        assertTrue(AppHost.await(() -> questions.getChildCount() > 0
                && ((RecyclerView) questions.getChildAt(0).findViewById(R.id.taste_answers_list)).getChildCount() > 0, 10000));
        RecyclerView answers = questions.getChildAt(0).findViewById(R.id.taste_answers_list);
        // Selects the first answer of the first question; the profile sent then holds that one
        // answer.
        answers.getChildAt(0).findViewById(R.id.taste_answer_container).performClick();
        click(taste, R.id.send_taste_profile);
        // The sent profile starts the sync, under the register screen's progress dialog.
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog progress = ShadowDialog.getLatestDialog();

        ActivityController<?> main = AppHost.next(start, 20000);
        assertTrue(main.get() instanceof MainActivity);
        // The progress dialog over the sync is closed once MainActivity starts.
        assertFalse(progress.isShowing());
        assertEquals(1, backend.tasteProfile("09127654321").size());
        assertEquals("Sara", AppPrefs.getUser(app).getFirstName());
        // The email left empty is stored as null, not as an empty string.
        assertNull(AppPrefs.getUser(app).getEmail());
        assertNotNull(AppPrefs.getAppSettings(app));
    }

    @Test
    public void guestGetsSettingsAndThisWeeksRecipesThenMain() throws Exception {
        // A guest gets no token but does get the settings and this week's four recipes in the
        // local table.
        MainActivity main = enterAsGuest();
        assertNull(AppPrefs.getToken(app));
        assertNotNull(AppPrefs.getAppSettings(app));
        assertEquals(4, LanririoApp.getInstance().getDaoSession().getRecipeDao().queryBuilder()
                .where(RecipeDao.Properties.SelectedWeek.eq("ThisWeek")).count());
        assertFalse(main.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCodeAndThenWorksOnLogin() throws Exception {
        View login = openLogin();
        StartActivity activity = start.get();
        click(login, R.id.forgot_password);
        View forgot = screen(activity, ForgotPasswordFragment.class);
        type(forgot, R.id.mobile, "0912");
        // A four-digit mobile keeps the request button disabled.
        assertFalse(forgot.findViewById(R.id.action_button).isEnabled());
        type(forgot, R.id.mobile, MOBILE);
        click(forgot, R.id.action_button);

        View code = screen(activity, SubmitCodeFragment.class);
        // The backend records the code it sent, which the test later types.
        assertNotNull(backend.lastCode(MOBILE));
        type(code, R.id.forgot_password_code, "1");
        click(code, R.id.action_button);
        // A wrong code keeps the user on the code step with a toast.
        assertTrue(AppHost.await(() -> "به نظر کد رو اشتباه وارد کردی".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(code, R.id.forgot_password_code, backend.lastCode(MOBILE));
        click(code, R.id.action_button);

        View reset = screen(activity, ResetPasswordFragment.class);
        type(reset, R.id.reset_fragment_new_password, "fresh777");
        click(reset, R.id.action_button);
        // A successful reset is confirmed by a toast.
        assertTrue(AppHost.await(() -> "رمز عبور با موفقیت تغییر کرد".equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppHost.settle(300);
        // Back on the login screen, with the forgotten-password screens gone.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(backend.checkPassword(MOBILE, "fresh777"));
        // The reset password then works on the same login screen.
        type(login, R.id.mobile, MOBILE);
        type(login, R.id.password, "fresh777");
        click(login, R.id.login_button);
        assertTrue(AppHost.next(start, 20000).get() instanceof MainActivity);
    }

    @Test
    public void tasteProfileSentJustBeforeLeavingItsScreenIsStillStored() throws Exception {
        tapEntry(R.id.register_button);
        StartActivity activity = start.get();
        register(activity, "09127654321", "abc123");
        View taste = screen(activity, TasteFragment.class);
        RecyclerView questions = taste.findViewById(R.id.taste_questions_list);
        assertTrue(AppHost.await(() -> questions.getChildCount() > 0
                && ((RecyclerView) questions.getChildAt(0).findViewById(R.id.taste_answers_list)).getChildCount() > 0, 10000));
        ((RecyclerView) questions.getChildAt(0).findViewById(R.id.taste_answers_list)).getChildAt(0)
                .findViewById(R.id.taste_answer_container).performClick();
        // Settles past the debounce of the answer tap, so the send tap is not swallowed.
        AppHost.settle(100);
        taste.findViewById(R.id.send_taste_profile).performClick();
        // The taste screen is popped right after sending, yet the profile must still reach the
        // backend.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(AppHost.await(() -> backend.tasteProfile("09127654321").size() == 1, 10000));
        // Lets any late callbacks run after the fragment is gone, so a failure in them surfaces
        // inside this test.
        AppHost.settle(500);
    }

    @Test
    public void reusedAnswerRowShowsTheChoiceOfItsOwnAnswer() throws Exception {
        List<TasteAnswer> answers = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            TasteAnswer answer = new TasteAnswer();
            answer.setId(id);
            answer.setText("answer " + id);
            answer.setIconUrl(backend.baseUrl() + "images/answer" + id + ".png");
            // Only answer 1 is selected, so the two binds expect opposite tick states.
            answer.setSelected(id == 1);
            answers.add(answer);
        }
        TasteAnswerAdapter adapter = new TasteAnswerAdapter(answers, null);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list(app), 0);
        // The tick is fetched once and reused through both binds, as happens with a recycled row.
        View tick = row.itemView.findViewById(R.id.taste_answer_tick);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, tick.getVisibility());
        adapter.onBindViewHolder(row, 1);
        // Binding the unselected answer must hide the tick again, leaving it INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, tick.getVisibility());
    }

    @Test
    public void forgottenPasswordRepliesThatComeAfterLeavingOrWhilePausedAreHandledRightly() throws Exception {
        View login = openLogin();
        StartActivity activity = start.get();
        // The user backs out of the forgotten-password screen before the code request returns.
        click(login, R.id.forgot_password);
        View forgot = screen(activity, ForgotPasswordFragment.class);
        type(forgot, R.id.mobile, MOBILE);
        // Settles past the debounce before the request tap.
        AppHost.settle(100);
        // The request is sent and both pops run before its reply arrives.
        forgot.findViewById(R.id.action_button).performClick();
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.getSupportFragmentManager().popBackStackImmediate();
        AppHost.settle(1000);
        // After the late reply only the login entry remains, so no code step was pushed on top.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // The code's reply comes while the app is paused: the next step opens when it resumes.
        click(login, R.id.forgot_password);
        forgot = screen(activity, ForgotPasswordFragment.class);
        type(forgot, R.id.mobile, MOBILE);
        click(forgot, R.id.action_button);
        View code = screen(activity, SubmitCodeFragment.class);
        type(code, R.id.forgot_password_code, backend.lastCode(MOBILE));
        AppHost.settle(100);
        // The code is sent and the screen paused while the reply comes; the reset step must open
        // once it resumes.
        tapThenPauseWhileRepliesCome(start, () -> code.findViewById(R.id.action_button).performClick());
        screen(activity, ResetPasswordFragment.class);
    }

    @Test
    public void guestSyncGoesOnWhileTheAppIsInTheBackground() throws Exception {
        tapEntry(R.id.enter_as_guest);
        // The screen is paused and stopped right after the guest tap, while the sync is still
        // running.
        start.pause().stop();
        // The sync still finishes and the start screen closes itself.
        assertTrue(AppHost.await(() -> start.get().isFinishing(), 20000));
        // The activity it started is MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatingTheRegisterScreenKeepsOneNameStep() throws Exception {
        tapEntry(R.id.register_button);
        screen(start.get(), RegisterNameFragment.class);
        // Recreation rebuilds the activity, and its fragment manager restores the name step.
        start.recreate();
        AppHost.settle(300);
        int nameSteps = 0;
        for (Fragment fragment : start.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RegisterNameFragment) nameSteps++;
        }
        // Exactly one name step must exist, so the recreated screen adds no second one.
        assertEquals(1, nameSteps);
    }

    @Test
    public void registeringFromTheSignUpWallKeepsTheScreenBelowAndGoesOnToEditAccount() throws Exception {
        MainActivity main = openWallFromPersonalInfo();
        // The wall's login offers the forgotten-password screens in the main screen too.
        click(screen(main, SignUpWallFragment.class), R.id.login_button);
        click(screen(main, LoginFragment.class), R.id.forgot_password);
        screen(main, ForgotPasswordFragment.class);
        // Two backs close the forgotten-password screen and then the login, leaving the wall on
        // top.
        main.onBackPressed();
        main.onBackPressed();

        click(screen(main, SignUpWallFragment.class), R.id.register_button);
        screen(main, WelcomeFragment.class);
        register(main, "09127654321", "abc123");
        // After registering, the waiting action opens account editing.
        screen(main, EditAccountFragment.class);
        assertEquals("Sara", AppPrefs.getUser(app).getFirstName());
        // Settings stays below and the wall is gone, leaving two back-stack entries.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getCanonicalName()));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(SignUpWallFragment.class.getCanonicalName()));
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void registeringFromTheFavoritesWallKeepsTheScreenBelow() throws Exception {
        MainActivity main = enterAsGuest();
        click(main.getWindow().getDecorView(), R.id.template_header_personal_info);
        View settings = screen(main, SettingsFragment.class);
        ((ViewGroup) ((ViewGroup) settings.findViewById(R.id.settings_tabs)).getChildAt(0)).getChildAt(1).performClick();
        // A guest's favourites page offers a register button, which appears once the page is
        // built.
        assertTrue(AppHost.await(() -> settings.findViewById(R.id.favorite_fragment_register_button) != null, 10000));
        click(settings, R.id.favorite_fragment_register_button);
        screen(main, WelcomeFragment.class);
        register(main, "09127654321", "abc123");
        assertTrue(AppHost.await(() -> AppPrefs.getToken(app) != null, 10000));
        AppHost.settle(1000);
        // Only the register screens were popped: the favourites page the user came from stays.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getCanonicalName()));
    }

    @Test
    public void validatorReadsPersianDigitsLikeTheNormalizerSendsThem() {
        // A mobile must be eleven digits starting with 0; Persian digits count as digits, while a
        // missing 0, a twelfth digit or spaces fail.
        assertTrue(Validator.isValidMobile("09121234567"));
        assertTrue(Validator.isValidMobile("۰۹۱۲۱۲۳۴۵۶۷"));
        assertFalse(Validator.isValidMobile("9121234567"));
        assertFalse(Validator.isValidMobile("091212345678"));
        assertFalse(Validator.isValidMobile("0912 123 4567"));
        assertTrue(Validator.isValidEmail("sara.k@example.com"));
        assertFalse(Validator.isValidEmail("sara@"));
        assertFalse(Validator.isValidEmail("sara example.com"));
        assertTrue(Validator.isNotEmpty("1"));
        // Both empty and null count as empty.
        assertFalse(Validator.isNotEmpty(""));
        assertFalse(Validator.isNotEmpty(null));
        // Persian digits become ASCII digits, while other text, including the Arabic decimal
        // separator, is left as it is.
        assertEquals("09121234567 pass٫x", Validator.normalizeInput(app, "۰۹۱۲۱۲۳۴۵۶۷ pass٫x"));
        // Arabic-Indic digits are converted the same way.
        assertEquals("0123", Validator.normalizeInput(app, "٠١٢٣"));
        // A null input comes back as null.
        assertNull(Validator.normalizeInput(app, null));
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity enterAsGuest() throws Exception {
        tapEntry(R.id.enter_as_guest);
        // AppHost.next waits for the activity started by the guest entry, and the result is
        // asserted non-null before the cast.
        ActivityController<?> main = AppHost.next(start, 20000);
        assertNotNull(main);
        return (MainActivity) main.get();
    }

    /** A guest opens the account settings and taps "edit account", which needs an account. */
    private MainActivity openWallFromPersonalInfo() throws Exception {
        MainActivity main = enterAsGuest();
        click(main.getWindow().getDecorView(), R.id.template_header_personal_info);
        View settings = screen(main, SettingsFragment.class);
        // The settings page fills in after it resumes, so the edit-account row is waited for
        // before it is tapped.
        assertTrue(AppHost.await(() -> settings.findViewById(R.id.edit_account_holder) != null, 10000));
        click(settings, R.id.edit_account_holder);
        return main;
    }

    /** Goes through the register steps with valid values. */
    private static void register(FragmentActivity activity, String mobile, String password) {
        // Each step is reached through screen, so every step is resumed before it is typed into.
        View name = screen(activity, RegisterNameFragment.class);
        type(name, R.id.first_name, "Sara");
        type(name, R.id.last_name, "Karimi");
        click(name, R.id.action_button);
        View mobileStep = screen(activity, RegisterMobileFragment.class);
        type(mobileStep, R.id.mobile, mobile);
        click(mobileStep, R.id.action_button);
        // The email step is passed with its field empty.
        click(screen(activity, RegisterEmailFragment.class), R.id.action_button);
        View passwordStep = screen(activity, RegisterPasswordFragment.class);
        type(passwordStep, R.id.password, password);
        click(passwordStep, R.id.action_button);
    }

    /** Taps a view as a user would, after the previous tap's debounce has passed. */
    private static void click(View root, int id) {
        AppHost.settle(100);
        // performClick returns true only when a click listener is set, so a view without one fails
        // here.
        assertTrue(root.findViewById(id).performClick());
        AppHost.settle(100);
    }

    private StartActivity openStart() throws Exception {
        // Also stores the controller in start, which the other helpers and AppHost.next read.
        start = startAppUntil(StartActivity.class);
        return start.get();
    }

    /** Steps the intro to its last page and taps one of its entry buttons. */
    private void tapEntry(int buttonId) throws Exception {
        StartActivity activity = openStart();
        ViewPager pager = activity.findViewById(R.id.start_items);
        // Four next taps move the intro from index 4 down to index 0, the page holding the entry
        // buttons.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.next_button).performClick();
            frames(activity);
        }
        // The last page is found by its text rather than its index, because pager children are not
        // ordered by page index.
        page(pager, activity.getResources().getStringArray(R.array.splash_strings_first_open)[0]).findViewById(buttonId).performClick();
    }

    private View openLogin() throws Exception {
        tapEntry(R.id.login_button);
        return screen(start.get(), LoginFragment.class);
    }

    private static View page(ViewPager pager, String text) {
        // Returns the attached page whose explanation text matches, or null when that page is not
        // a child at that moment.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(R.id.explanation)).getText().toString())) return child;
        }
        return null;
    }

    private static int indicatorPage(StartActivity activity) throws Exception {
        View indicator = activity.findViewById(R.id.indicator);
        // getDeclaredField only searches the indicator's own class, so a field declared in a
        // superclass would throw NoSuchFieldException here.
        java.lang.reflect.Field current = indicator.getClass().getDeclaredField("mCurrentPage");
        current.setAccessible(true);
        return current.getInt(indicator);
    }

    /** Draws the screen's frames for half a second of app time, as the display would while the pager scrolls. */
    private static void frames(StartActivity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the view must be laid out: createBitmap
        // throws on a zero width or height.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            // Drawing calls computeScroll, which advances the pager's smooth scroll; without draws
            // the scroll would not move in the test.
            root.draw(canvas);
            AppHost.settle(20);
        }
    }

    /** Waits until the fragment of this type is shown and answers its view. */
    private static View screen(FragmentActivity activity, Class<? extends Fragment> type) {
        String tag = type.getCanonicalName();
        // The simple class name is the failure message, so a timeout names the step that never
        // showed.
        assertTrue(type.getSimpleName(), AppHost.await(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isResumed() && f.getView() != null;
        }, 10000));
        // The fragment is looked up again by its tag after the wait, and its view is returned.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }
}
