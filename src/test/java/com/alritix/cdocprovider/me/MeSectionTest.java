/*
 * Drives the Me section through the UI, starting from the dashboard. Each test resets StandIn,
 * logs in, builds FragmentMainActivity and waits for HomeFragment to show MainHomeFragment, then
 * clicks through to the page under test. The page helper finds each page by a tag equal to its
 * class's simple name, waiting until it has a view and is not hidden. Rows are read by creating
 * and binding a fresh view holder and joining its visible texts. Expected dates are computed from
 * today with LocalDate, so headers and message dates are checked as offsets from the current day.
 */
package com.alritix.cdocprovider.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.cdocprovider.main.HomeFragment;
import com.alritix.cdocprovider.main.MainHomeFragment;
import com.alritix.cdocprovider.me.callHistory.CallLogFrag;
import com.alritix.cdocprovider.me.callHistory.CallLogRecyclerViewAdapter;
import com.alritix.cdocprovider.me.myAccount.AccountFragment;
import com.alritix.cdocprovider.me.patientFeedback.PatientFeedbackFrag;
import com.alritix.cdocprovider.me.securemessages.view.MessageListingFragment;
import com.alritix.cdocprovider.me.securemessages.view.SecureMessageFragment;
import com.alritix.cdocprovider.me.securemessages.view.SecureMessageParent;
import com.alritix.cdocprovider.me.securemessages.view.SendMessageFragment;
import com.alritix.providerdatainterface.moudle.Appt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me section as the provider reaches it: the dashboard's avatar opens MeFragment, whose cards
 * open each page, on the stand-in backend's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MeSectionTest {
    /**
     * Formats day headers as abbreviated month, two-digit day and four-digit year. Locale.ENGLISH
     * keeps month names English even under the zh qualifier used by one test.
     */
    private static final DateTimeFormatter HEADER = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH);

    /**
     * Kept for the whole test so a test can call setOnlineStatus and read strings and preferences
     * from it.
     */
    private FragmentMainActivity activity;
    /**
     * Its child fragment manager holds the dashboard and MeFragment, which the page() helper looks
     * up.
     */
    private HomeFragment home;

    @Before
    public void dashboard() {
        StandIn.reset();
        StandIn.loggedIn();
        activity = Robolectric.buildActivity(FragmentMainActivity.class).setup().get();
        // The fragment in R.id.content is taken as HomeFragment; a different fragment there fails
        // this cast.
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Blocks until the dashboard is showing, so every test starts from the same visible page.
        page(home, MainHomeFragment.class);
    }

    @Test
    public void headerShowsTheProviderAndTheSwitchTakesHimOffline() {
        View me = openMe().requireView();
        assertEquals("Alex Morgan", text(me, R.id.doc_name));
        assertEquals("drmorgan", text(me, R.id.email));
        SwitchCompat online = me.findViewById(R.id.online_status_switch);
        // The start sets him online; the switch follows.
        StandIn.await("online", () -> online.isChecked() && text(me, R.id.online_status_switch).equals("Online"));
        // The logging card's visibility is awaited as well, because it is not shown at once with
        // the header.
        StandIn.await("the logging card", () -> me.findViewById(R.id.card_toggle_enable_log).getVisibility() == View.VISIBLE);

        // performClick goes through the same listener path a tap takes, rather than setting the
        // checked state directly.
        online.performClick();
        StandIn.await("offline", () -> text(me, R.id.online_status_switch).equals("Offline"));
        assertFalse(online.isChecked());
        // The "0" from StandIn shows that the switch reached the server state, not just the label.
        assertEquals("0", StandIn.providerStatus());
    }

    /** After the Me page's view is made again, a status change still reaches the user page it shows. */
    @Test
    public void userPageFollowsTheStatusAfterTheMeViewIsMadeAgain() {
        // The page is first awaited online, so the later "Offline" can only come from the change
        // made after re-creation.
        UserFragment user = openMe();
        StandIn.await("online", () -> text(user.requireView(), R.id.online_status_switch).equals("Online"));
        Fragment me = user.getParentFragment();
        // Detach destroys the Me fragment's view while keeping the fragment, and attach makes the
        // view again. commitNow applies each step at once, in order.
        home.getChildFragmentManager().beginTransaction().detach(me).commitNow();
        home.getChildFragmentManager().beginTransaction().attach(me).commitNow();
        // Idling runs work posted during the reattach before the status change.
        idle();

        // The status is changed through the activity rather than the page's switch. The label must
        // therefore get the update from the activity after its view was re-created.
        activity.setOnlineStatus(false);
        StandIn.await("offline", () -> text(user.requireView(), R.id.online_status_switch).equals("Offline"));
    }

    @Test
    public void enablingLogsWithAWrongPasswordShowsAuthFailAndLeavesThemOff() {
        View me = openMe().requireView();
        StandIn.await("the logging card", () -> me.findViewById(R.id.card_toggle_enable_log).getVisibility() == View.VISIBLE);
        SwitchCompat toggle = me.findViewById(R.id.toggle_enable_log);
        toggle.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edt_password)).setText("guess");
        // The typed password "guess" is expected to be refused. idle() then runs the result, which
        // shows the auth_fail alert.
        ask.findViewById(R.id.btn_ok).performClick();
        idle();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // tv_content holds the alert's message, compared to the auth_fail string in the current
        // locale.
        assertEquals(activity.getString(R.string.auth_fail), ((TextView) alert.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(toggle.isChecked());
        // The default of true makes this strict: a missing key would read true and fail, so the
        // key must have been written as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("enable_log_key", true));
    }

    @Test
    public void callHistoryPagesByDayAndFiltersByDate() {
        View page = open(R.id.card_call_history, CallLogFrag.class).requireView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        StandIn.await("page 0", () -> list.getAdapter().getItemCount() > 0);
        // The ten newest of fourteen calls, under the seven days they fall on, newest first.
        assertEquals(days(0, -1, -2, -3, -4, -5, -6), headers(list));
        // 17 items are the 10 calls plus the 7 day headers above them.
        assertEquals(17, list.getAdapter().getItemCount());
        // Position 0 is today's header, so position 1 is the newest call. The row reads as name,
        // direction, time, duration and charge.
        assertEquals("John Smith | Outgoing | 9:02 AM | 14 min | Charged $ 45.00", row(list, 1));
        assertEquals("Emily Davis | Missed | 7:48 AM | 0 min | No charges", row(list, 2));

        // Scrolling to the last item, position 16 of 17, makes the list load the next page.
        list.scrollToPosition(16);
        // 25 items are all 14 calls plus 11 headers. The four older calls add the days 7, 8, 10
        // and 12 back.
        StandIn.await("page 1", () -> list.getAdapter().getItemCount() == 25);
        assertEquals(days(0, -1, -2, -3, -4, -5, -6, -7, -8, -10, -12), headers(list));

        page.findViewById(R.id.ic_img).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months are zero-based, hence getMonthValue() - 1.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 3 items are yesterday's header plus its two calls.
        StandIn.await("yesterday's calls", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(days(-1), headers(list));
        // When filtered, the header row shows the date followed by a Show all link.
        assertEquals(HEADER.format(yesterday) + " | Show all", row(list, 0));

        // The header's "Show all" drops the filter.
        holder(list, 0).itemView.findViewById(R.id.txt_filter).performClick();
        // Returning to 17 rather than 25 means dropping the filter reloads from the first page.
        StandIn.await("all calls again", () -> list.getAdapter().getItemCount() == 17);
    }

    @Test
    public void tappedCallReachesTheListener() {
        RecyclerView list = open(R.id.card_call_history, CallLogFrag.class).requireView().findViewById(R.id.recycler_view);
        StandIn.await("page 0", () -> list.getAdapter().getItemCount() > 0);
        List<Appt> tapped = new ArrayList<>();
        ((CallLogRecyclerViewAdapter) list.getAdapter()).setClickListener(new CallLogRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Appt response) {
                tapped.add(response);
            }

            @Override
            public void filterReset() {
            }
        });
        // Position 1 is the first call under today's header. The listener is read right after the
        // click, so it must run synchronously through the adapter.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("John Smith", tapped.get(0).getPatient_name());
    }

    /** On a Chinese device too: the day headers are English text read back in English. */
    @Test
    @Config(qualifiers = "zh")
    public void callHistoryFromTheDashboardCardGoesBackToTheDashboard() {
        // The call-history card on the dashboard itself, not the Me page's card, is clicked.
        page(home, MainHomeFragment.class).requireView().findViewById(R.id.card_call_history).performClick();
        View page = page(home, CallLogFrag.class).requireView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The same 17 items as under English, so the zh qualifier must not change the day
        // grouping.
        StandIn.await("the calls", () -> list.getAdapter().getItemCount() == 17);
        // Back must bring home back to MainHomeFragment, which the next page() call waits for.
        page.findViewById(R.id.back_btn).performClick();
        page(home, MainHomeFragment.class);
    }

    @Test
    public void patientFeedbackShowsTheAverageTheStarSharesAndTheReviews() {
        View page = open(R.id.card_patient_feedback, PatientFeedbackFrag.class).requireView();
        RecyclerView reviews = page.findViewById(R.id.review_list);
        StandIn.await("the reviews", () -> reviews.getAdapter() != null);
        // Scores 5, 4, 5, 3, 5, 4.
        assertEquals("4.3", text(page, R.id.rating_text));
        // Each share is an integer percentage of six reviews. One three-star review gives 100/6 =
        // 16, two fours give 33 and three fives give 50. The rating is 26/6 = 4.33, shown as 4.3.
        int[] shares = {0, 0, 16, 33, 50};
        int[] bars = {R.id.star1_reviews, R.id.star2_reviews, R.id.star3_reviews, R.id.star4_reviews, R.id.star5_reviews};
        // The bars run from one star to five, in the same order as shares.
        for (int i = 0; i < 5; i++) assertEquals(shares[i], ((ProgressBar) page.findViewById(bars[i])).getProgress());
        assertEquals(6, reviews.getAdapter().getItemCount());
        // Row 0 starts with a date two days ago in the MM/dd/yyyy form that date() builds.
        assertEquals(date(-2) + " | Very thorough and kind. Explained everything clearly.", row(reviews, 0));
    }

    /** Reviews that come after a visit that found none show on the next visit. */
    @Test
    public void reviewsFoundOnALaterVisitAreShown() {
        // the first visit asks as a provider who has no reviews
        CDocProviderApplication.getLogInfo().setProviderCode("C100");
        // The returned fragment is kept so its parent can be found again after going back.
        PatientFeedbackFrag feedback = open(R.id.card_patient_feedback, PatientFeedbackFrag.class);
        View page = feedback.requireView();
        StandIn.await("no reviews", () -> page.findViewById(R.id.no_reviews_view).getVisibility() == View.VISIBLE);

        // The provider code is switched back before the second visit.
        CDocProviderApplication.getLogInfo().setProviderCode("P100");
        page.findViewById(R.id.back_btn).performClick();
        page(feedback.getParentFragment(), UserFragment.class).requireView().findViewById(R.id.card_patient_feedback).performClick();
        // The second visit is read through the first visit's view, so the page is expected to keep
        // its view across back and reopen.
        RecyclerView reviews = page.findViewById(R.id.review_list);
        StandIn.await("the reviews", () -> reviews.getAdapter() != null);
        assertTrue(reviews.isShown());
        // The empty-state view must be hidden again, not just covered by a shown list.
        assertEquals(View.GONE, page.findViewById(R.id.no_reviews_view).getVisibility());
    }

    @Test
    public void myProfileShowsTheProvidersInfo() {
        View page = open(R.id.card_my_profile, AccountFragment.class).requireView();
        // The profile loads asynchronously, so the test waits for the name among the visible
        // texts.
        StandIn.await("the profile", () -> texts(page).contains("Alex Morgan"));
        // texts() skips hidden and empty views, so this joined string is exactly what is visible,
        // in layout order.
        assertEquals("My Profile | Alex Morgan | Family Medicine | Languages | English, Spanish | Facility | Demo Family Clinic"
                + " | 100 Main St, Springfield, IL 62701 | Fees | $45.00 for the first 15 min, then $10.00 per 5 min"
                + " | Rating | 4.3", String.join(" | ", texts(page)));
    }

    @Test
    public void secureMessagesGroupTheInboxBySenderAndOpenASendersThread() {
        SecureMessageParent parent = open(R.id.card_messages, SecureMessageParent.class);
        // The inbox fragment lives in the parent's child manager and is found by type rather than
        // by tag.
        RecyclerView inbox = child(parent, SecureMessageFragment.class).requireView().findViewById(R.id.recycler_view);
        StandIn.await("the inbox", () -> inbox.getAdapter() != null);
        List<String> senders = new ArrayList<>();
        for (int i = 0; i < inbox.getAdapter().getItemCount(); i++) senders.add(row(inbox, i));
        // The adapter's order is not checked, so the rows are sorted and only their set is
        // compared.
        senders.sort(null);
        // One row per sender, with the sender's latest message.
        assertEquals("[Emily Davis | " + date(-2) + " 06:50:00 PM | Rash photo, John Smith | " + date(0)
                + " 07:15:00 AM | Cough update, Robert Brown | " + date(-3) + " 09:05:00 AM | Glucose readings]", senders.toString());

        // The sender's row is searched for instead of assuming a position, because the order is
        // unchecked.
        int john = 0;
        while (!row(inbox, john).startsWith("John Smith")) john++;
        holder(inbox, john).itemView.performClick();
        // idle() runs the fragment transaction that shows that sender's thread.
        idle();
        View thread = child(parent, MessageListingFragment.class).requireView();
        // While the thread shows, the parent's title is the sender's name.
        assertEquals("John Smith", text(parent.requireView(), R.id.txt_tittle));
        RecyclerView messages = thread.findViewById(R.id.recycler_view);
        // The sender has two messages, the latest first.
        assertEquals(2, messages.getAdapter().getItemCount());
        assertTrue(row(messages, 0), row(messages, 0).startsWith("Cough update"));
        assertTrue(row(messages, 1), row(messages, 1).endsWith("Could you renew my lisinopril prescription? I have 3 days left."));

        // Back must pop the thread: the title returns and no MessageListingFragment remains among
        // the children.
        parent.requireView().findViewById(R.id.back_btn).performClick();
        idle();
        assertEquals("Secure Messages", text(parent.requireView(), R.id.txt_tittle));
        assertNull(child(parent, MessageListingFragment.class));
    }

    @Test
    public void aMessageComposedToAPickedPatientReachesTheServer() {
        SecureMessageParent parent = open(R.id.card_messages, SecureMessageParent.class);
        View compose = compose(parent);
        pickEmilyDavis(compose);

        ((EditText) compose.findViewById(R.id.edt_subject)).setText("Rash follow-up");
        ((EditText) compose.findViewById(R.id.edt_edit)).setText("Please come in tomorrow at 10.");
        assertTrue(compose.findViewById(R.id.btn_send).isEnabled());
        compose.findViewById(R.id.btn_send).performClick();
        // The compose fragment is removed after a send succeeds, so its absence marks the send as
        // finished.
        StandIn.await("the send", () -> child(parent, SendMessageFragment.class) == null);
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
        assertEquals("Secure Messages", text(parent.requireView(), R.id.txt_tittle));

        // sent_messages in StandIn's state is a JSON array, and this send is its first entry.
        JsonObject sent = JsonParser.parseString(StandIn.state("sent_messages")).getAsJsonArray().get(0).getAsJsonObject();
        // patient_id carries the email of the patient picked in the search dialog.
        assertEquals("emily.davis@example.com", sent.get("patient_id").getAsString());
        // provider_id matches the provider code P100, which the other tests use for the logged-in
        // provider.
        assertEquals("P100", sent.get("provider_id").getAsString());
        assertEquals("Rash follow-up", sent.get("msg_subject").getAsString());
        assertEquals("Please come in tomorrow at 10.", sent.get("msg_body").getAsString());
    }

    @Test
    public void sendIsEnabledWhenTheRecipientIsPickedLast() {
        View compose = compose(open(R.id.card_messages, SecureMessageParent.class));
        ((EditText) compose.findViewById(R.id.edt_subject)).setText("Rash follow-up");
        ((EditText) compose.findViewById(R.id.edt_edit)).setText("Please come in tomorrow at 10.");
        // With subject and body filled but no recipient, Send stays disabled, so picking the
        // recipient last must enable it.
        assertFalse(compose.findViewById(R.id.btn_send).isEnabled());
        pickEmilyDavis(compose);
        assertTrue(compose.findViewById(R.id.btn_send).isEnabled());
    }

    // ---- helpers ----

    /** The inbox's add button opens the compose page. */
    private static View compose(SecureMessageParent parent) {
        // addButton is not shown at once, so the test waits for it to be visible before clicking.
        StandIn.await("the inbox", () -> parent.addButton.getVisibility() == View.VISIBLE);
        parent.addButton.performClick();
        idle();
        // idle() has run the transaction, so the compose fragment and its view exist here.
        return child(parent, SendMessageFragment.class).requireView();
    }

    private static void pickEmilyDavis(View compose) {
        // Clicking the recipient field opens the patient search dialog.
        compose.findViewById(R.id.txv_receipnt).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.searchInput)).setText("davis");
        ListView found = search.findViewById(R.id.patientList);
        // The search for "davis" must narrow the list to one patient, and it is answered
        // asynchronously.
        StandIn.await("the search", () -> found.getAdapter().getCount() == 1);
        // performItemClick needs an item view, so one is built from the adapter for position 0.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("Emily Davis", text(compose, R.id.txv_receipnt));
        // Picking a patient must also close the search dialog.
        assertFalse(search.isShowing());
    }

    /** The dashboard's avatar opens MeFragment, which shows the user page. */
    private UserFragment openMe() {
        page(home, MainHomeFragment.class).requireView().findViewById(R.id.imgUser).performClick();
        // MeFragment is a child of home and UserFragment a child of MeFragment, each found by its
        // simple-name tag.
        return page(page(home, MeFragment.class), UserFragment.class);
    }

    /** Opens the Me section's page behind that card. */
    private <T extends Fragment> T open(int card, Class<T> type) {
        UserFragment user = openMe();
        user.requireView().findViewById(card).performClick();
        // The card's page opens in the user page's parent, MeFragment.
        return page(user.getParentFragment(), type);
    }

    /** Waits until the host shows its page of that class (tagged by its simple name). */
    private static <T extends Fragment> T page(Fragment host, Class<T> type) {
        StandIn.await(type.getSimpleName(), () -> {
            Fragment f = host.getChildFragmentManager().findFragmentByTag(type.getSimpleName());
            // A fragment can be added before its view exists, or stay hidden behind another page;
            // all three checks must hold.
            return f != null && f.getView() != null && !f.isHidden();
        });
        // The fragment is looked up again after the wait, because the await condition only returns
        // a boolean.
        return type.cast(host.getChildFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    private static <T extends Fragment> T child(Fragment host, Class<T> type) {
        // Returns the first attached child of that type, or null when there is none; the thread
        // test relies on that null.
        for (Fragment f : host.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static void idle() {
        // Runs what is queued on the main looper; work on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A list's row as the adapter binds it. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound instead of being read from the list, so rows outside
        // the laid-out area can be read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The texts a row shows, joined. */
    private static String row(RecyclerView list, int position) {
        return String.join(" | ", texts(holder(list, position).itemView));
    }

    private static List<String> headers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // View type 1 marks a day header, and its first text is the date.
            if (list.getAdapter().getItemViewType(i) == 1) out.add(texts(holder(list, i).itemView).get(0));
        }
        return out;
    }

    private static String date(int offset) {
        // Produces the MM/dd/yyyy dates that feedback and message rows show; an offset of 0 is
        // today.
        return DateTimeFormatter.ofPattern("MM/dd/yyyy").format(LocalDate.now().plusDays(offset));
    }

    private static List<String> days(int... offsets) {
        List<String> out = new ArrayList<>();
        // Offsets are days from today, negative for the past, each formatted with HEADER.
        for (int d : offsets) out.add(HEADER.format(LocalDate.now().plusDays(d)));
        return out;
    }

    /** The non-empty texts of the visible text views under root, in layout order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A hidden view contributes nothing, children included, so views that are gone add no
        // text.
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        // A view that is both TextView and ViewGroup adds its own text before its children's.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
