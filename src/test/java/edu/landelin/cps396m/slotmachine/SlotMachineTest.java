/*
 * Robolectric tests drive the slot machine and settings screens the way a user would. launch
 * starts each activity through the app's launcher intents, bet and click fill in and answer the
 * bet dialog, and assertScreen reads the points, bet and paid text fields. Spin results are
 * random, so one test reads the drawn reel indexes back from the activity and recomputes the
 * payout. pay sets points, bet and reels directly and calls Payment to check fixed cases. The last
 * test compares packaged resource ids with the R constants.
 */
package edu.landelin.cps396m.slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

    /** Starts the launcher entry of the given activity, as a user does from the launcher. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T launch(Class<T> type) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The query is limited to this package so only the app's own launcher entries match; the
        // same intent, with its class set, is given to the built activity so it starts as if from
        // the launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(launcher, 0);
        for (ResolveInfo entry : entries) {
            // Matching on the class name means an activity that is not declared as a launcher
            // entry fails with the AssertionError below instead of being started directly.
            if (entry.activityInfo.name.equals(type.getName())) {
                // setup() takes the activity through create, start and resume and makes it
                // visible, so its views are ready to click.
                return Robolectric.buildActivity((Class<T>) Class.forName(entry.activityInfo.name),
                        launcher.setClassName(context, entry.activityInfo.name)).setup().get();
            }
        }
        throw new AssertionError(type + " is no launcher entry");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertScreen(Activity activity, String points, String bet, String paid) {
        assertEquals(points, text(activity, R.id.current_points));
        assertEquals(bet, text(activity, R.id.bet));
        assertEquals(paid, text(activity, R.id.paid));
    }

    /**
     * Only types the amount; the dialog stays open until the caller presses a button through
     * click.
     */
    private static AlertDialog bet(SlotMachineActivity game, String amount) {
        game.findViewById(R.id.bet_button).performClick();
        // The bet dialog's custom view is expected to be a single EditText, and the cast below
        // fails otherwise.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(amount);
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the click posted, so the screen is updated before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensGameAtStartValues() throws Exception {
        SlotMachineActivity game = launch(SlotMachineActivity.class);
        assertScreen(game, "64", "0", "0");
    }

    @Test
    public void betIsShownRefusedAboveThePointsAndKeptOnCancel() throws Exception {
        SlotMachineActivity game = launch(SlotMachineActivity.class);
        click(bet(game, "10"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("10", text(game, R.id.bet));

        // Cancelling with a different amount must leave the earlier bet of 10 in place.
        click(bet(game, "5"), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("10", text(game, R.id.bet));

        // An empty amount confirmed with OK resets the bet to 0.
        click(bet(game, ""), AlertDialog.BUTTON_POSITIVE);
        assertEquals("0", text(game, R.id.bet));

        // 65 is one more than the 64 starting points, so the bet is refused with a toast and stays
        // 0.
        click(bet(game, "65"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("0", text(game, R.id.bet));
        assertEquals("Cannot bet more points that you have", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spinWithoutBetIsRefused() throws Exception {
        SlotMachineActivity game = launch(SlotMachineActivity.class);
        game.findViewById(R.id.Spin).performClick();
        assertEquals("Please enter a bet", ShadowToast.getTextOfLatestToast());
        // A refused spin draws nothing, so the first reel still has no image.
        assertNull(((ImageView) game.findViewById(R.id.slot1)).getDrawable());
        assertScreen(game, "64", "0", "0");
    }

    @Test
    public void spinShowsTheDrawAndPaysIt() throws Exception {
        SlotMachineActivity game = launch(SlotMachineActivity.class);
        click(bet(game, "5"), AlertDialog.BUTTON_POSITIVE);
        game.findViewById(R.id.Spin).performClick();

        // The draw is random, so the test reads the indexes the activity chose and derives the
        // expected points from them.
        int[] draw = {game.s1, game.s2, game.s3};
        int[] reels = {R.id.slot1, R.id.slot2, R.id.slot3};
        int[] symbols = {R.drawable.num7, R.drawable.bar, R.drawable.bell,
                R.drawable.cherry, R.drawable.grape, R.drawable.orange};
        // Indexes 3 to 5 pay nothing and each counts as a blank.
        int[] pays = {30, 15, 10, 0, 0, 0};
        int pay = 0, blanks = 0;
        for (int i = 0; i < 3; i++) {
            ImageView reel = game.findViewById(reels[i]);
            assertEquals(symbols[draw[i]], shadowOf(reel.getDrawable()).getCreatedFromResId());
            pay += pays[draw[i]];
            blanks += draw[i] >= 3 ? 1 : 0;
        }
        // Two or more blanks lose the bet; otherwise the symbol pays and the bet are added. For
        // example, draw 0, 1, 4 pays 30+15+0 = 45 with one blank, giving 64+45+5 = 114.
        int points = blanks >= 2 ? 64 - 5 : 64 + pay + 5;
        assertEquals(String.valueOf(points), text(game, R.id.current_points));
    }

    /**
     * Sets the game state directly and calls Payment, skipping the bet dialog and the random draw
     * so that fixed reel combinations can be checked.
     */
    private static void pay(SlotMachineActivity game, int points, int bet, int s1, int s2, int s3) {
        game.cp = points;
        game.b = bet;
        game.s1 = s1;
        game.s2 = s2;
        game.s3 = s3;
        game.Payment();
    }

    @Test
    public void paymentAddsEachWinTakesTheBetOnALossAndRestartsAtZero() throws Exception {
        SlotMachineActivity game = launch(SlotMachineActivity.class);
        pay(game, 64, 5, 0, 1, 4);
        assertEquals("114", text(game, R.id.current_points));
        // The same inputs give 114 again because pay resets points to 64, so nothing from the
        // earlier payment carries over.
        pay(game, 64, 5, 0, 1, 4);
        assertEquals("114", text(game, R.id.current_points));

        // Three blanks lose the bet: 64-5 = 59.
        pay(game, 64, 5, 3, 4, 5);
        assertEquals("59", text(game, R.id.current_points));
        // Two blanks with a bet of 20: 64-20 = 44.
        pay(game, 64, 20, 2, 3, 5);
        assertEquals("44", text(game, R.id.current_points));

        // Two blanks take all 5 points and reach 0, so the game shows the loss toast and restarts
        // at 64 points with bet and paid at 0.
        pay(game, 5, 5, 3, 2, 3);
        assertScreen(game, "64", "0", "0");
        assertEquals("You lost!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetRestoresStartValues() throws Exception {
        SlotMachineActivity game = launch(SlotMachineActivity.class);
        click(bet(game, "5"), AlertDialog.BUTTON_POSITIVE);
        game.findViewById(R.id.Spin).performClick();
        game.findViewById(R.id.reset).performClick();
        assertScreen(game, "64", "0", "0");
        assertEquals("All fields cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsToggleSwitchesSpeakerphone() throws Exception {
        Settings settings = launch(Settings.class);
        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        ToggleButton sound = settings.findViewById(R.id.toggleSound);
        // Each click flips the toggle: the first must turn speakerphone on and the second off,
        // each with its own toast.
        sound.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals("Sound turned on", ShadowToast.getTextOfLatestToast());
        sound.performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals("Sound turned off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packagedResourcesKeepTheIdsOfRJava() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int checked = 0;
        // Each nested class of R stands for a resource type, and its simple name is passed as the
        // type to getIdentifier.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = context.getResources().getIdentifier(field.getName(),
                        type.getSimpleName(), context.getPackageName());
                // getIdentifier returns 0 when no packaged resource has that name and type, so
                // such fields are skipped instead of failing.
                if (id != 0) {
                    assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
                    checked++;
                }
            }
        }
        // Makes sure at least one field was actually compared, so the test cannot pass without
        // checking anything.
        assertTrue(checked > 0);
    }
}
